/*
 * Supplies AuthenticationHolder by passing the SuperRemote and DciDatabase from its two providers
 * to AppModule.provideAuthenticationHolder. The factory keeps no instance of its own. Whether the
 * app shares one holder therefore depends on how this factory is wrapped where the graph is built.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.core.AuthenticationHolder;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.databases.DciDatabase;

public final class AuthenticationHolderFactory implements Factory {
    public final AppModule module;
    public final Provider<SuperRemote> app;
    public final Provider<DciDatabase> database;

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // Both values are fetched again on every get, and each call goes through
        // SessionManager.Companion.build. A null from either provider makes provideAuthenticationHolder
        // throw.
        AuthenticationHolder authenticationHolder = appModule.provideAuthenticationHolder(this.app.get(), this.database.get());
        // A null holder throws NullPointerException with this message instead of reaching an
        // injection site.
        Preconditions.checkNotNull(authenticationHolder, "Cannot return null from a non-@Nullable @Provides method");
        return authenticationHolder;
    }

    public AuthenticationHolderFactory(AppModule module, Provider<SuperRemote> app, Provider<DciDatabase> database) {
        this.module = module;
        this.app = app;
        this.database = database;
    }
}
