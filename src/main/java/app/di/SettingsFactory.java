package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ids.AppSchedulers;

public final class SettingsFactory implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        // Every get returns a new AppSchedulers, because provideSchedulers constructs one per
        // call.
        AppSchedulers provideSchedulers = this.module.provideSchedulers();
        Preconditions.checkNotNull(provideSchedulers, "Cannot return null from a non-@Nullable @Provides method");
        return provideSchedulers;
    }

    public SettingsFactory(AppModule module) {
        this.module = module;
    }
}
