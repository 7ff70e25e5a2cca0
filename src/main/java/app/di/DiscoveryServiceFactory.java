package app.di;

import discovery.DiscoveryService;
import pl.com.obralio.dci.SuperRemote;

public final class DiscoveryServiceFactory implements i9.b {
    public final DeviceModule module;
    public final ha.a<SuperRemote> provider;

    @Override
    public Object get() {
        // Each get builds a new DiscoveryService on the provided app's application context. A null
        // app makes provideDiscoveryService throw.
        DiscoveryService provideDiscoveryService = this.module.provideDiscoveryService(this.provider.get());
        g8.a.a(provideDiscoveryService, "Cannot return null from a non-@Nullable @Provides method");
        return provideDiscoveryService;
    }

    public DiscoveryServiceFactory(DeviceModule module, ha.a<SuperRemote> provider) {
        this.module = module;
        this.provider = provider;
    }
}
