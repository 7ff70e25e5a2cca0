/*
 * Supplies AuthenticationApi to the graph. get takes a Retrofit from the provider,
 * DataModule.provideAuthApi turns it into the interface with Retrofit.create, and a null result is
 * refused.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import pl.com.obralio.dci.services.api.AuthenticationApi;

public final class AuthenticationApiFactory implements Factory {
    public final DataModule module;
    public final Provider<Retrofit> provider;

    @Override
    public Object get() {
        // Each get calls module.provideAuthApi again with a fresh value taken from
        // provider.
        AuthenticationApi authenticationApi = module.provideAuthApi(this.provider.get());
        // checkNotNull throws NullPointerException with this message, so injection fails here
        // rather than later at a call site.
        Preconditions.checkNotNull(authenticationApi, "Cannot return null from a non-@Nullable @Provides method");
        return authenticationApi;
    }

    public AuthenticationApiFactory(DataModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }
}
