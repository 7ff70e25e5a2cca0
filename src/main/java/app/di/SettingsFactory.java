package app.di;

import app.ids.AppSchedulers;

public final class SettingsFactory implements i9.b {
    public final AppModule module;

    @Override
    public Object get() {
        // Every get returns a new AppSchedulers, because provideSchedulers constructs one per
        // call.
        AppSchedulers provideSchedulers = this.module.provideSchedulers();
        g8.a.a(provideSchedulers, "Cannot return null from a non-@Nullable @Provides method");
        return provideSchedulers;
    }

    public SettingsFactory(AppModule module) {
        this.module = module;
    }
}
