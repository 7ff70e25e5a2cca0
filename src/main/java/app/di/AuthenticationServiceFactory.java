/*
 * Supplies AuthenticationService by fetching AppSchedulers and AuthenticationApi from their
 * providers on each get and passing them to AppModule.provideAuthenticationService. The
 * constructor takes the schedulers provider before the API provider. Because the two Provider
 * types differ, swapping them at a call site fails to compile rather than binding the wrong value.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import pl.com.obralio.dci.services.api.AuthenticationApi;
import app.api.AuthenticationService;
import app.ids.AppSchedulers;

public final class AuthenticationServiceFactory implements Factory {
    public final AppModule module;
    public final Provider<AuthenticationApi> apiProvider;
    public final Provider<AppSchedulers> schedulersProvider;

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // provideAuthenticationService takes schedulers first and api second, although the fields are declared
        // the other way round. Each get builds a new AuthenticationClient.
        AuthenticationService authenticationService = appModule.provideAuthenticationService(this.schedulersProvider.get(), this.apiProvider.get());
        // A null service throws NullPointerException here before any consumer sees it.
        Preconditions.checkNotNull(authenticationService, "Cannot return null from a non-@Nullable @Provides method");
        return authenticationService;
    }

    public AuthenticationServiceFactory(AppModule module, Provider<AppSchedulers> schedulersProvider, Provider<AuthenticationApi> apiProvider) {
        this.module = module;
        this.schedulersProvider = schedulersProvider;
        this.apiProvider = apiProvider;
    }
}
