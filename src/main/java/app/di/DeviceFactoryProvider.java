package app.di;

import devices.MainDeviceFactory;
import app.remote.ir.DeviceConfig;
import net.DeviceFactory;

public final class DeviceFactoryProvider implements i9.b {
    public final DeviceModule module;
    public final ha.a<DeviceConfig> infraRedDeviceFactoryProvider;
    public final ha.a<DeviceFactory> smartTVDeviceFactoryProvider;

    @Override
    public Object get() {
        DeviceModule deviceModule = this.module;
        // The infrared config goes first and the smart TV factory second to match
        // provideDeviceFactory. Each get yields a new CompositeDeviceFactory, and a null
        // dependency makes the method throw.
        MainDeviceFactory provideDeviceFactory = deviceModule.provideDeviceFactory(this.infraRedDeviceFactoryProvider.get(), this.smartTVDeviceFactoryProvider.get());
        g8.a.a(provideDeviceFactory, "Cannot return null from a non-@Nullable @Provides method");
        return provideDeviceFactory;
    }

    public DeviceFactoryProvider(DeviceModule module, ha.a<DeviceConfig> infraRedDeviceFactoryProvider, ha.a<DeviceFactory> smartTVDeviceFactoryProvider) {
        this.module = module;
        this.infraRedDeviceFactoryProvider = infraRedDeviceFactoryProvider;
        this.smartTVDeviceFactoryProvider = smartTVDeviceFactoryProvider;
    }
}
