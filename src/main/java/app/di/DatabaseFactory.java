/*
 * Supplies the DciDatabase on demand by passing the SuperRemote from its provider to
 * AppModule.provideDatabase, which opens a new Room builder on every get. A null result throws
 * with Dagger's message.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.databases.DciDatabase;

public final class DatabaseFactory implements Factory {
    public final AppModule module;
    public final Provider<SuperRemote> provider;

    @Override
    public Object get() {
        DciDatabase database = this.module.provideDatabase(this.provider.get());
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }

    public DatabaseFactory(AppModule module, Provider<SuperRemote> provider) {
        this.module = module;
        this.provider = provider;
    }
}
