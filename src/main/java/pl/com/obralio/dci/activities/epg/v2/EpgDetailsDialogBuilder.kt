package pl.com.obralio.dci.activities.epg.v2

import android.content.Context
import pl.com.obralio.dci.activities.ReminderDialogBuilder
import pl.com.obralio.dci.domain.EpgEntry
import pl.com.obralio.dci.services.Time

/** The dialog with a programme's details and its remind button; the EPG issue completes it. */
class EpgDetailsDialogBuilder(val reminderDialogBuilder: ReminderDialogBuilder) {
    fun show(context: Context, entry: EpgEntry, reminderCreated: (Time) -> Unit): Unit = TODO("EPG tab")
}
