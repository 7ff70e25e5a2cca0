package app.room.dao;

import pl.com.obralio.dci.domain.Reminder;

/**
 * Declares no members of its own; everything comes from EntityDao and GenericDao.
 */
public interface ReminderDao extends EntityDao<Reminder>, GenericDao<Reminder> {
}
