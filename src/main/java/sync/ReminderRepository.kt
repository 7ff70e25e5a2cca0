/*
 * Stores reminders and queues each change for the server through SyncScheduler. Both calls do
 * their work only when the returned Single is subscribed, on the subscriber's thread, since no
 * scheduler is set here.
 */
package sync

import app.room.dao.ReminderDao
import io.reactivex.Single
import pl.com.obralio.dci.databases.DciDatabase
import pl.com.obralio.dci.domain.Reminder
import pl.com.obralio.dci.services.api.domain.commands.Synchronize
import sync2.SyncScheduler
import utils.Dates

/** The reminders of the profiles; each new or deleted one is pushed to the server. */
class ReminderRepository(@JvmField val dao: ReminderDao, private val db: DciDatabase, private val syncScheduler: SyncScheduler) {

    /** Stores a new reminder; the stored one has its local id. */
    fun addReminder(reminder: Reminder): Single<Reminder> = Single.fromCallable {
        // The copy carries the local id returned by the insert; that copy is both pushed and
        // emitted.
        reminder.copy(localId = dao.insert(reminder)).also { push(it) }
    }

    /** Marks the reminder deleted; the reminder lists leave deleted ones out. */
    fun deleteReminder(id: Long): Single<Unit> = Single.fromCallable {
        val deleted = dao.getReminder(id).copy(deleted = true, modifiedAt = Dates.getUTC())
        dao.update(deleted)
        push(deleted)
    }

    /**
     * The reminder's EPG entry is looked up by its local epgId so that the server receives that
     * entry's id. The list holds just this one reminder.
     */
    private fun push(reminder: Reminder) = syncScheduler.enqueueSync(Synchronize(reminders = listOf(Synchronize.Reminder(
            reminder.id, db.epgDao().findById(reminder.epgId).id, reminder.time, reminder.createdAt, reminder.modifiedAt, reminder.deleted))))
}
