package app.di;

import app.core.AuthenticationHolder;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.databases.DciDatabase;

public final class RemoteServiceFactory implements i9.b {
    public final AppModule module;
    public final ha.a<SuperRemote> remote;
    public final ha.a<DciDatabase> database;

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // Both values are fetched again on every get, and each call goes through
        // SessionManager.Companion.create. A null from either provider makes provideRemoteService
        // throw.
        AuthenticationHolder provideRemoteService = appModule.provideRemoteService(this.remote.get(), this.database.get());
        g8.a.a(provideRemoteService, "Cannot return null from a non-@Nullable @Provides method");
        return provideRemoteService;
    }

    public RemoteServiceFactory(AppModule module, ha.a<SuperRemote> remote, ha.a<DciDatabase> database) {
        this.module = module;
        this.remote = remote;
        this.database = database;
    }
}
