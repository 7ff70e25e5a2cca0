package app.di;

import pl.com.obralio.dci.services.reminder.ReminderStartupReceiver;

/**
 * Typed to ReminderStartupReceiver; the nested abstract builder carries the same type.
 */
public interface ReminderStartupReceiverComponent extends g9.a<ReminderStartupReceiver> {

    public static abstract class ReminderStartupReceiverComponentBuilder extends g9.a.a_2<ReminderStartupReceiver> {
    }
}
