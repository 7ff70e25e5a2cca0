/*
 * Member injection for ReminderReceiver; create on the Builder seeds the receiver instance and
 * then builds this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.services.reminder.ReminderReceiver;

/**
 * Typed to ReminderReceiver; the nested abstract builder carries the same type.
 */
public interface ReminderReceiverSubcomponent extends AndroidInjector<ReminderReceiver> {

    public static abstract class Builder extends AndroidInjector.Builder<ReminderReceiver> {
    }
}
