package app.di;

import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.databases.DciDatabase;

public final class DatabaseFactory implements i9.b {
    public final AppModule module;
    public final ha.a<SuperRemote> provider;

    @Override
    public Object get() {
        // Each get runs provideDatabase again and builds a new database object with all five
        // migrations registered.
        DciDatabase provideDatabase = this.module.provideDatabase(this.provider.get());
        g8.a.a(provideDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return provideDatabase;
    }

    public DatabaseFactory(AppModule module, ha.a<SuperRemote> provider) {
        this.module = module;
        this.provider = provider;
    }
}
