package app.di;

import api.Api;
import api.ApiClient;
import app.ids.AppSchedulers;

public final class ApiProvider implements i9.b {
    public final AppModule module;
    public final ha.a<Api> apiProvider;
    public final ha.a<AppSchedulers> schedulersProvider;

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // provideApiClient takes schedulers first and api second, although the fields are declared
        // the other way round. Each get builds a new ApiClientImpl.
        ApiClient provideApiClient = appModule.provideApiClient(this.schedulersProvider.get(), this.apiProvider.get());
        g8.a.a(provideApiClient, "Cannot return null from a non-@Nullable @Provides method");
        return provideApiClient;
    }

    public ApiProvider(AppModule module, ha.a<AppSchedulers> schedulersProvider, ha.a<Api> apiProvider) {
        this.module = module;
        this.schedulersProvider = schedulersProvider;
        this.apiProvider = apiProvider;
    }
}
