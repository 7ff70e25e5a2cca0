package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import api.SyncService;

public final class SchedulerFactory implements Factory {
    public final DataModule module;
    public final Provider<Retrofit> provider;

    @Override
    public Object get() {
        // Each get calls module.provideSyncApi again with a fresh value from provider.
        SyncService schedulerApi = module.provideSyncApi(this.provider.get());
        Preconditions.checkNotNull(schedulerApi, "Cannot return null from a non-@Nullable @Provides method");
        return schedulerApi;
    }

    public SchedulerFactory(DataModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }
}
