/*
 * Shows a programme's details; the remind button passes the entry on to the reminder dialog, whose
 * chosen time goes to reminderCreated.
 */
package pl.com.obralio.dci.activities.epg.v2

import android.content.Context
import androidx.appcompat.app.AlertDialog
import pl.com.obralio.dci.R
import pl.com.obralio.dci.activities.ReminderDialogBuilder
import pl.com.obralio.dci.domain.EpgEntry
import pl.com.obralio.dci.services.Time

/** The dialog with a programme's details (title, description, season and episode, times) and its remind button. */
class EpgDetailsDialogBuilder(val reminderDialogBuilder: ReminderDialogBuilder) {
    fun show(context: Context, entry: EpgEntry, reminderCreated: (Time) -> Unit) {
        // Empty parts, such as the episode of a programme with no season, are dropped so the
        // message has no blank lines. The times use the adapter's formatting, so they read as in
        // the EPG rows.
        val details = listOf(entry.content.description, EpgAdapter.episode(entry.content),
                EpgAdapter.times(entry.epg.startDate, entry.epg.endDate)).filter { it.isNotEmpty() }
        AlertDialog.Builder(context)
                .setTitle(entry.content.title)
                .setMessage(details.joinToString("\n"))
                .setPositiveButton(R.string.button_remind) { _, _ -> reminderDialogBuilder.show(context, entry, reminderCreated) }
                .setNegativeButton(R.string.button_dialog_close, null)
                .show()
    }
}
