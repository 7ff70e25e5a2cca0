package app.core;

import pl.com.obralio.dci.SuperRemote;

public final class ReminderTextFormatterFactory implements i9.b {
    @Override
    public Object get() {
        ha.a<SuperRemote> provider = this.appProvider;
        // The provider is asked on every get, so each call makes a new formatter.
        return new ReminderTextFormatter(provider.get());
    }

    public ReminderTextFormatterFactory(ha.a<SuperRemote> appProvider2) {
        this.appProvider = appProvider2;
    }

    public final ha.a<SuperRemote> appProvider;
}
