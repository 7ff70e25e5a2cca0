package app.room.dao;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;
import pl.com.obralio.dci.domain.Reminder;
import pl.com.obralio.dci.domain.ReminderDetails;

/**
 * Reminders, with the details of the programme each one is for.
 */
public interface ReminderDao extends EntityDao<Reminder>, GenericDao<Reminder> {
    Single<List<ReminderDetails>> getAllDetails();

    Reminder getReminder(long id);

    Flowable<List<ReminderDetails>> reminders(long profileId);
}
