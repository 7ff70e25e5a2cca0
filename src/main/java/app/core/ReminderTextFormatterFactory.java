package app.core;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.com.obralio.dci.SuperRemote;

public final class ReminderTextFormatterFactory implements Factory {
    @Override
    public Object get() {
        Provider<SuperRemote> provider = this.appProvider;
        // The provider is asked on every get, so each call makes a new formatter.
        return new ReminderTextFormatter(provider.get());
    }

    public ReminderTextFormatterFactory(Provider<SuperRemote> appProvider2) {
        this.appProvider = appProvider2;
    }

    public final Provider<SuperRemote> appProvider;
}
