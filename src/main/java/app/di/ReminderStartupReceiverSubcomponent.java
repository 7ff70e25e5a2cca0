/*
 * Injects ReminderStartupReceiver's members; the Builder's create passes the receiver to
 * seedInstance, then calls build to return the injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.services.reminder.ReminderStartupReceiver;

/**
 * Typed to ReminderStartupReceiver; the nested abstract builder carries the same type.
 */
public interface ReminderStartupReceiverSubcomponent extends AndroidInjector<ReminderStartupReceiver> {

    public static abstract class Builder extends AndroidInjector.Builder<ReminderStartupReceiver> {
    }
}
