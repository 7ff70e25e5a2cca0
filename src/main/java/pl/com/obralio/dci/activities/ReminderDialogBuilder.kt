/*
 * Shows a list dialog of fixed lead times. Picking one saves a Reminder for the current profile
 * off the main thread, then, on the main thread, schedules an alarm and tells the caller which
 * lead time was chosen. The alarm's intent carries a ReminderDetails with the programme's title,
 * start, channel and logo, so ReminderReceiver has all it shows.
 */
package pl.com.obralio.dci.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.app.AlarmManagerCompat
import app.core.ReminderTextFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.temporal.ChronoUnit
import pl.com.obralio.dci.R
import pl.com.obralio.dci.common.IntentExtraKey
import pl.com.obralio.dci.common.IntentExtras
import pl.com.obralio.dci.domain.EpgEntry
import pl.com.obralio.dci.domain.Reminder
import pl.com.obralio.dci.domain.ReminderDetails
import pl.com.obralio.dci.services.Time
import pl.com.obralio.dci.services.reminder.ReminderReceiver
import sync.ReminderRepository
import sync.UserProfileRepository

/**
 * The dialog that sets a reminder for a programme: how long before its start. The reminder is saved for the signed-in
 * profile and an exact alarm (request code: the reminder's id) wakes ReminderReceiver then.
 */
class ReminderDialogBuilder(val timeFormatter: ReminderTextFormatter, val reminderRepository: ReminderRepository,
                            val userProfileRepository: UserProfileRepository) {

    /**
     * The dialog's which index maps straight into this list, so labels and values stay in the same
     * order; for example, the third item is 30 minutes.
     */
    private val times = listOf(Time(5, ChronoUnit.MINUTES), Time(15, ChronoUnit.MINUTES), Time(30, ChronoUnit.MINUTES),
            Time(1, ChronoUnit.HOURS), Time(1, ChronoUnit.DAYS))

    fun show(context: Context, entry: EpgEntry, reminderCreated: (Time) -> Unit) {
        AlertDialog.Builder(context)
                .setTitle(R.string.title_dialog_reminder)
                .setItems(times.map { timeFormatter.formatReminder(it) }.toTypedArray()) { _, which ->
                    val time = times[which]
                    // The profile supplies the owner id; addReminder's result carries the saved
                    // reminder's localId, which the alarm uses below.
                    userProfileRepository.userProfile
                            .flatMap { reminderRepository.addReminder(Reminder(it.id, entry.epg.localId, time)) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The application context is used because it outlives the activity
                                // the dialog belongs to.
                                arm(context.applicationContext, ReminderDetails(it.localId, time, entry.content.title,
                                        entry.epg.startDate, entry.channel.name, entry.channel.logo))
                                // The caller hears back only after saving and scheduling both
                                // succeed; on failure neither happens.
                                reminderCreated(time)
                            }, {})
                }
                .show()
    }

    private fun arm(context: Context, reminder: ReminderDetails) {
        val intent = IntentExtras.put(Intent(context, ReminderReceiver::class.java), IntentExtraKey.REMINDER, reminder)
        // The request code is the reminder id, so each reminder gets its own PendingIntent.
        // Scheduling the same id again replaces its extras through FLAG_UPDATE_CURRENT.
        val operation = PendingIntent.getBroadcast(context, reminder.id.toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The alarm time is the start minus the lead time; for example, a 20:00 start with
        // Time(15, MINUTES) fires at 19:45. The time is always set here because show takes it from
        // times.
        val at = IntentExtras.toMillis(reminder.startDate.minus(reminder.time!!.value.toLong(), reminder.time.unit))
        // RTC_WAKEUP uses wall-clock time and wakes the device, and setExactAndAllowWhileIdle
        // fires on time even when the device is idle.
        AlarmManagerCompat.setExactAndAllowWhileIdle(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager,
                AlarmManager.RTC_WAKEUP, at, operation)
    }
}
