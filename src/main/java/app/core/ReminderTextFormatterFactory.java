/*
 * Dagger factory that builds a new ReminderTextFormatter on each get call, taking the application
 * from the injected provider at that moment.
 */
package app.core;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.com.obralio.dci.SuperRemote;

public final class ReminderTextFormatterFactory implements Factory {
    @Override
    public Object get() {
        return new ReminderTextFormatter(this.appProvider.get());
    }

    public ReminderTextFormatterFactory(Provider<SuperRemote> appProvider) {
        this.appProvider = appProvider;
    }

    public final Provider<SuperRemote> appProvider;
}
