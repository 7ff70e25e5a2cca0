/*
 * Supplies ServiceProviderApi by passing the Retrofit its provider returns to
 * DataModule.provideServiceProviderApi, which calls Retrofit.create on it. Nothing is cached, so
 * repeated gets repeat that work.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import api.ServiceProviderApi;

public final class ServiceProviderApiFactory implements Factory {
    public final DataModule module;
    public final Provider<Retrofit> provider;

    @Override
    public Object get() {
        // Each get calls module.provideServiceProviderApi again with a fresh value from provider.
        ServiceProviderApi serviceProviderApi = module.provideServiceProviderApi(this.provider.get());
        // A null result throws NullPointerException here instead of being injected.
        Preconditions.checkNotNull(serviceProviderApi, "Cannot return null from a non-@Nullable @Provides method");
        return serviceProviderApi;
    }

    public ServiceProviderApiFactory(DataModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }
}
