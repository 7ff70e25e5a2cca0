/*
 * Supplies a DiscoveryService on demand. Its get method hands the SuperRemote from its provider to
 * DeviceModule.provideDiscoveryService, which builds a new service from the application context
 * each time, and throws with Dagger's message if the module returns null.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import discovery.DiscoveryService;
import pl.com.obralio.dci.SuperRemote;

public final class DiscoveryServiceFactory implements Factory {
    public final DeviceModule module;
    public final Provider<SuperRemote> provider;

    @Override
    public Object get() {
        DiscoveryService discoveryService = this.module.provideDiscoveryService(this.provider.get());
        Preconditions.checkNotNull(discoveryService, "Cannot return null from a non-@Nullable @Provides method");
        return discoveryService;
    }

    public DiscoveryServiceFactory(DeviceModule module, Provider<SuperRemote> provider) {
        this.module = module;
        this.provider = provider;
    }
}
