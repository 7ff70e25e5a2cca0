package app.di;

import api.ApiRepository;

public final class ApiRepositoryFactory implements i9.b {
    public final ApiModule module;
    public final ha.a<tg.p_2> provider;

    @Override
    public Object get() {
        // Each get calls module.provideApiRepository again with a fresh value taken from provider.
        ApiRepository apiRepository = module.provideApiRepository(this.provider.get());
        g8.a.a(apiRepository, "Cannot return null from a non-@Nullable @Provides method");
        return apiRepository;
    }

    public ApiRepositoryFactory(ApiModule module, ha.a<tg.p_2> provider) {
        this.module = module;
        this.provider = provider;
    }
}
