package sync

import app.room.dao.ReminderDao
import io.reactivex.Single
import utils.Dates

class ReminderRepository(@JvmField val dao: ReminderDao) {

    /** Marks the reminder deleted; the reminder lists leave deleted ones out. */
    fun deleteReminder(id: Long): Single<Unit> = Single.fromCallable {
        dao.update(dao.getReminder(id).copy(deleted = true, modifiedAt = Dates.getUTC()))
    }
}
