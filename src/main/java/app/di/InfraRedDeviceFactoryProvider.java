/*
 * Adapts DeviceModule.provideInfraRedDeviceFactory to the graph. Each get asks the provider for an
 * InfraRedService and passes it in, caching nothing, so whether factories share one service
 * depends on that provider's scope.
 */
package app.di;

import app.remote.ir.InfraRedDeviceFactory;
import app.remote.ir.InfraRedService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the module's InfraRedDeviceFactory, built from the InfraRedService provider.
 */
public final class InfraRedDeviceFactoryProvider implements Factory {
    public final DeviceModule module;
    public final Provider<InfraRedService> provider;

    public InfraRedDeviceFactoryProvider(DeviceModule module, Provider<InfraRedService> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Reading the provider here rather than in the constructor delays requesting the service
        // until a factory is first needed.
        InfraRedDeviceFactory infraRedDeviceFactory = this.module.provideInfraRedDeviceFactory(this.provider.get());
        // A null from the module throws here rather than being injected.
        Preconditions.checkNotNull(infraRedDeviceFactory, "Cannot return null from a non-@Nullable @Provides method");
        return infraRedDeviceFactory;
    }
}
