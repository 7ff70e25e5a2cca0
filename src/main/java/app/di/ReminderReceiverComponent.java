package app.di;

import pl.com.obralio.dci.services.reminder.ReminderReceiver;

/**
 * Typed to ReminderReceiver; the nested abstract builder carries the same type.
 */
public interface ReminderReceiverComponent extends g9.a<ReminderReceiver> {

    public static abstract class ReminderReceiverComponentBuilder extends g9.a.a_2<ReminderReceiver> {
    }
}
