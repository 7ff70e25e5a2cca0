/*
 * On boot completed, reads all stored reminder details and gives each one an exact RTC wakeup
 * alarm. The alarm delivers the reminder to ReminderReceiver at its start date minus its lead
 * time. After each alarm is registered, the matching stored reminder is marked alertSet. The
 * reminder id is the PendingIntent request code, the same code ReminderReceiver uses to cancel
 * that alarm.
 */
package pl.com.obralio.dci.services.reminder

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlarmManager.RTC_WAKEUP
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import dagger.android.DaggerBroadcastReceiver
import io.reactivex.schedulers.Schedulers
import pl.com.obralio.dci.common.IntentExtraKey.REMINDER
import pl.com.obralio.dci.common.IntentExtras
import app.room.dao.ReminderDao
import pl.com.obralio.dci.domain.ReminderDetails
import javax.inject.Inject

@SuppressLint("CheckResult")
class ReminderStartupReceiver : DaggerBroadcastReceiver() { // boot receiver

    @Inject
    internal lateinit var dao: ReminderDao

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Any other action delivered to this receiver does nothing.
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            // Rescheduling runs on the computation scheduler in one pass over the emitted list.
            // The DAO lookups and updates inside run synchronously on that thread.
            dao.allDetails.subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation()).subscribe { reminders: List<ReminderDetails> ->
                        reminders.forEach {
                            // The alarm fires the lead time before the start: a start of 18:00
                            // with a time of 15 minutes gives 17:45, converted to epoch
                            // milliseconds for RTC_WAKEUP.
                            val millis =
                                    IntentExtras.toMillis(
                                            it.startDate.minus(
                                                    it.time!!.value.toLong(),
                                                    it.time.unit))
                            val alarmManager =
                                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            // The reminder travels as the REMINDER extra, which ReminderReceiver
                            // reads back to cancel the alarm and build its notification.
                            val intent = Intent(context, ReminderReceiver::class.java)
                            IntentExtras.put(intent, REMINDER, it)
                            // The reminder id is the request code, so each reminder gets its own
                            // alarm.
                            val pendingIntent = PendingIntent
                                    .getBroadcast(context, it.id.toInt(), intent, 0)
                            // From API 23, setExactAndAllowWhileIdle lets the alarm fire while the
                            // device is in Doze; older versions use setExact.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                alarmManager.setExactAndAllowWhileIdle(RTC_WAKEUP, millis, pendingIntent)
                            } else
                                alarmManager.setExact(RTC_WAKEUP, millis, pendingIntent)
                            // alertSet is set only after its alarm has been registered.
                            dao.update(dao.getReminder(it.id).copy(alertSet = true))

                        }
                    }
        }
    }
}
