package app.di;

import app.remote.ir.InfraRedDeviceFactory;
import app.remote.ir.InfraRedService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the module's InfraRedDeviceFactory, built from the InfraRedService provider.
 */
public final class ConfigFactory implements Factory {
    public final DeviceModule module;
    public final Provider<InfraRedService> provider;

    public ConfigFactory(DeviceModule remoteConfigModule, Provider<InfraRedService> aVar) {
        this.module = remoteConfigModule;
        this.provider = aVar;
    }

    @Override
    public Object get() {
        InfraRedDeviceFactory provideInfraRedDeviceFactory = this.module.provideInfraRedDeviceFactory(this.provider.get());
        // A null from the module throws here rather than being injected.
        Preconditions.checkNotNull(provideInfraRedDeviceFactory, "Cannot return null from a non-@Nullable @Provides method");
        return provideInfraRedDeviceFactory;
    }
}
