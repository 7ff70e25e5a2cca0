/*
 * A WorkManager worker that shows a plain reminder notification from a ReminderDetails JSON passed
 * in its input data under "json". It then marks the stored reminder as alerted. It creates the
 * same "reminder" channel as ReminderReceiver and posts under the same id 102, so either path
 * replaces the other's notification. The nested Factory supplies the mapper and DAO, which
 * WorkManager's own construction from context and params cannot pass.
 */
package pl.com.obralio.dci.services.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import app.di.ChildWorkerFactory
import androidx.work.WorkerParameters
import com.fasterxml.jackson.databind.ObjectMapper
import pl.com.obralio.dci.R
import app.room.dao.ReminderDao
import pl.com.obralio.dci.domain.ReminderDetails
import utils.Dates

class ReminderWorker(
        private val context: Context,
        params: WorkerParameters,
        private val mapper: ObjectMapper,
        private val dao: ReminderDao
) :
        Worker(context, params) {
    /**
     * WorkManager calls this on a background thread, so the blocking DAO calls can run here
     * directly.
     */
    override fun doWork(): Result {
        try {
            val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From API 26 the channel must exist before notify or nothing is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                        "reminder", "Reminders",
                        NotificationManager.IMPORTANCE_HIGH
                )
                channel.setShowBadge(true)
                notificationManager.createNotificationChannel(channel)
            }
            // A missing or unreadable "json" entry throws, and the outer catch skips the
            // notification and reports the work failed.
            val details = mapper.readValue(inputData.getString("json"), ReminderDetails::class.java)


            // Unlike ReminderReceiver, this uses a fixed English title and text with the
            // reminder's title, and has no tap action or large icon.
            val builder = NotificationCompat.Builder(
                    context, "reminder"
            )
                    .setContentTitle("Super Remote")
                    .setContentText("This is reminder about ${details.contentTitle}")
                    .setSmallIcon(R.drawable.ic_notification_icon)
            // The same id 102 as ReminderReceiver, so the later notification replaces the earlier
            // one.
            notificationManager.notify(102, builder.build())

            // The notification is already shown here, so a failing lookup or update is swallowed
            // and the work still reports success.
            try {
                val reminder = dao.getReminder(details.id).copy(modifiedAt = Dates.getUTC(), alertSet = true)
                dao.update(reminder)
            } catch (e: Throwable) {
            }

        } catch (e: Throwable) {
            // No notification was shown: the work failed (WorkManager does not retry it).
            return Result.failure()
        }

        return Result.success()
    }

    /** Builds the worker with what it takes from the app's graph (AppWorkerFactory holds it). */
    class Factory(private val mapper: ObjectMapper, private val dao: ReminderDao) : ChildWorkerFactory {
        /**
         * Each call builds a new worker that shares the factory's mapper and DAO.
         */
        override fun create(context: Context, params: WorkerParameters) = ReminderWorker(context, params, mapper, dao)
    }
}
