package pl.com.obralio.dci.activities

import android.content.Context
import app.core.ReminderTextFormatter
import pl.com.obralio.dci.domain.EpgEntry
import pl.com.obralio.dci.services.Time
import sync.ReminderRepository
import sync.UserProfileRepository

/** The dialog that sets a reminder for a programme; the EPG issue completes it. */
class ReminderDialogBuilder(val timeFormatter: ReminderTextFormatter, val reminderRepository: ReminderRepository,
                            val userProfileRepository: UserProfileRepository) {
    fun show(context: Context, entry: EpgEntry, reminderCreated: (Time) -> Unit): Unit = TODO("EPG tab")
}
