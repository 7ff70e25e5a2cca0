package app.di;

import api.NetworkClientApi;

public final class NetworkClientFactory implements i9.b {
    public final ApiModule module;
    public final ha.a<tg.p_2> provider;

    @Override
    public Object get() {
        // Each get calls module.provideNetworkClientApi again with a fresh value taken from
        // provider.
        NetworkClientApi networkClientApi = module.provideNetworkClientApi(this.provider.get());
        g8.a.a(networkClientApi, "Cannot return null from a non-@Nullable @Provides method");
        return networkClientApi;
    }

    public NetworkClientFactory(ApiModule module, ha.a<tg.p_2> provider) {
        this.module = module;
        this.provider = provider;
    }
}
