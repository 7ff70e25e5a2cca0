/*
 * Handles a reminder alarm broadcast by cancelling that reminder's pending alarm, reading the
 * reminder from the intent's JSON extra, and marking the stored row as alerted on an io thread.
 * After the update it posts a high-priority notification that opens MainActivity. The notification
 * body combines the reminder's title with the formatter's text for its lead time. A drawable named
 * by channelLogo becomes a round large icon when one exists. Injection happens in super.onReceive,
 * so the injected formatter and DAO are usable only after that call.
 */
package pl.com.obralio.dci.services.reminder

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import app.core.ReminderTextFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import dagger.android.DaggerBroadcastReceiver
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.com.obralio.dci.common.IntentExtraKey.REMINDER
import pl.com.obralio.dci.common.IntentExtras
import pl.com.obralio.dci.R
import pl.com.obralio.dci.activities.MainActivity
import app.room.dao.ReminderDao
import pl.com.obralio.dci.domain.ReminderDetails
import utils.Dates
import java.util.concurrent.Callable
import javax.inject.Inject

class ReminderReceiver : DaggerBroadcastReceiver() { // broadcast receiver

    /**
     * Turns the reminder's lead time into the quantity text shown in the notification body.
     */
    @Inject
    internal lateinit var timeFormatter: ReminderTextFormatter

    @Inject
    internal lateinit var dao: ReminderDao

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        // DaggerBroadcastReceiver injects the fields in this call, so it has to come before any
        // use of timeFormatter or dao.
        super.onReceive(context, intent)
        // The reminder is read twice from the same REMINDER extra: once through IntentExtras for
        // the alarm's request code, and once below as raw JSON. A missing extra throws here,
        // before any update or notification.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // PendingIntent matching ignores extras, so the request code, the reminder's id, picks
        // the alarm of this reminder.
        alarmManager.cancel(
                PendingIntent.getBroadcast(
                        context,
                        IntentExtras.get(intent, REMINDER, ReminderDetails::class.java)!!.id.toInt(),
                        Intent(context, ReminderReceiver::class.java),
                        0
                )
        )
        val details: ReminderDetails
        val json = intent.getStringExtra(REMINDER.key)
        // When the extra is absent the JSON is null, the let yields null, and the cast throws.
        details = json?.let { IntentExtras.objectMapper.readValue(it, ReminderDetails::class.java) } as ReminderDetails
        // The DAO calls block, so they run on the io scheduler. The notification is built only
        // after the update succeeds, and a failing update goes to ErrorIgnorer instead, so nothing
        // is shown.
        Single.fromCallable(Callable {
            // Sets modifiedAt to the UTC now and sets alertSet, looked up again by id so other stored
            // fields are kept.
            dao.update(dao.getReminder(details.id).copy(modifiedAt = Dates.getUTC(), alertSet = true))
            // Single.fromCallable does not accept a null result, so Unit is emitted as the success
            // value.
            Unit
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe({
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
                    // context. Tapping the notification opens MainActivity, and setAutoCancel
                    // removes the notification.
                    val notifyIntent = Intent(context, MainActivity::class.java)
                    notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val contentIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0)

                    val notificationBuilder: NotificationCompat.Builder =
                            NotificationCompat.Builder(context, "reminder")
                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                    .setChannelId("reminder")
                                    .setContentTitle(context.getString(R.string.reminder_title))
                                    .setSmallIcon(R.drawable.ic_notification_icon)
                                    .setContentIntent(contentIntent)
                                    .setAutoCancel(true)
                                    .setStyle(
                                            NotificationCompat.BigTextStyle().bigText(
                                                    context.getString(
                                                            R.string.reminder_starts_in,
                                                            details.contentTitle,
                                                            timeFormatter.getQuantityText(details.time))
                                            )
                                    )

                    // getIdentifier returns 0 when this package has no drawable of that name,
                    // which leaves the notification without a large icon.
                    val logoId = context.resources
                            .getIdentifier(details.channelLogo ?: "", "drawable", context.packageName)
                    // load icon

                    if (logoId > 0)
                        // submit(100, 100).get() blocks until Glide has decoded a 100 by 100
                        // circle-cropped bitmap. Glide allows that wait only off the main thread,
                        // which observeOn(io) provides.
                        notificationBuilder.setLargeIcon(
                                Glide.with(context)
                                        .asBitmap()
                                        .apply(RequestOptions.circleCropTransform())
                                        .load(logoId)
                                        .submit(100, 100).get())

                    val notificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // From API 26 a notification posted to a channel that does not exist is not
                    // shown, so the channel is created before every notify.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel(notificationManager)
                    }
                    // ReminderWorker also uses id 102, so each new reminder notification replaces
                    // the one still shown.
                    notificationManager.notify(102, notificationBuilder.build())

                }, ErrorIgnorer)


    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(notificationManager: NotificationManager) {
        // Uses the same id, name and importance as the channel ReminderWorker creates. Creating a
        // channel that already exists keeps the user's settings for it.
        val channel = NotificationChannel("reminder", "Reminders", NotificationManager.IMPORTANCE_HIGH)
        channel.setShowBadge(true)
        notificationManager.createNotificationChannel(channel)
    }
}
