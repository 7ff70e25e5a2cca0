package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.remote.ir.InfraRedDeviceFactory;
import app.net.DeviceFactory;

public final class DeviceFactoryProvider implements Factory {
    public final DeviceModule module;
    public final Provider<InfraRedDeviceFactory> infraRedDeviceFactoryProvider;
    public final Provider<DeviceFactory> smartTVDeviceFactoryProvider;

    @Override
    public Object get() {
        DeviceModule deviceModule = this.module;
        // The infrared device factory goes first and the smart TV factory second to match
        // provideDeviceFactory. Each get yields a new CompositeDeviceFactory, and a null
        // dependency makes the method throw.
        app.resources.DeviceFactory deviceFactory = deviceModule.provideDeviceFactory(this.infraRedDeviceFactoryProvider.get(), this.smartTVDeviceFactoryProvider.get());
        Preconditions.checkNotNull(deviceFactory, "Cannot return null from a non-@Nullable @Provides method");
        return deviceFactory;
    }

    public DeviceFactoryProvider(DeviceModule module, Provider<InfraRedDeviceFactory> infraRedDeviceFactoryProvider, Provider<DeviceFactory> smartTVDeviceFactoryProvider) {
        this.module = module;
        this.infraRedDeviceFactoryProvider = infraRedDeviceFactoryProvider;
        this.smartTVDeviceFactoryProvider = smartTVDeviceFactoryProvider;
    }
}
