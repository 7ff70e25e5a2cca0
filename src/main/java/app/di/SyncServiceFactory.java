/*
 * Supplies SyncService: the Retrofit from the provider goes to DataModule.provideSyncApi, which
 * creates the interface with Retrofit.create, and the result is checked for null.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import api.SyncService;

public final class SyncServiceFactory implements Factory {
    public final DataModule module;
    public final Provider<Retrofit> provider;

    @Override
    public Object get() {
        // Each get calls module.provideSyncApi again with a fresh value from provider.
        SyncService syncService = module.provideSyncApi(this.provider.get());
        // The check throws NullPointerException, so no null SyncService is handed to a consumer.
        Preconditions.checkNotNull(syncService, "Cannot return null from a non-@Nullable @Provides method");
        return syncService;
    }

    public SyncServiceFactory(DataModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }
}
