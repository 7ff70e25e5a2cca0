package app.di;

import api.ApiService;

public final class ApiServiceFactory implements i9.b {
    public final ApiModule module;
    public final ha.a<tg.p_2> provider;

    @Override
    public Object get() {
        // Each get calls module.provideApiService again with a fresh value from provider.
        ApiService apiService = module.provideApiService(this.provider.get());
        g8.a.a(apiService, "Cannot return null from a non-@Nullable @Provides method");
        return apiService;
    }

    public ApiServiceFactory(ApiModule module, ha.a<tg.p_2> provider) {
        this.module = module;
        this.provider = provider;
    }
}
