package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import api.ApiHandler;

public final class RoomApiFactory implements Factory {
    public final DataModule module;
    public final Provider<Retrofit> provider;

    @Override
    public Object get() {
        // Each get calls module.provideApiHandler again with a fresh value taken from provider.
        ApiHandler apiRepository = module.provideApiHandler(this.provider.get());
        Preconditions.checkNotNull(apiRepository, "Cannot return null from a non-@Nullable @Provides method");
        return apiRepository;
    }

    public RoomApiFactory(DataModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }
}
