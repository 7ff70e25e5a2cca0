package app.di;

import discovery.DiscoveryService;
import app.remote.ir.DeviceConfig;
import net.DeviceFactory;
import views.RemoteFragmentFactory;

public final class RemoteFragmentFactoryProvider implements i9.b {
    public final FragmentModule module;
    public final ha.a<DiscoveryService> discoveryProvider;
    public final ha.a<DeviceConfig> infraRedDeviceFactoryProvider;
    public final ha.a<DeviceFactory> smartTVDeviceFactoryProvider;

    @Override
    public Object get() {
        FragmentModule fragmentModule = this.module;
        // Arguments go in discovery, infrared, smart TV order to match
        // provideRemoteFragmentFactory. Each get builds a new RemoteFragmentFactory, so a caller
        // that needs one shared instance has to keep it. A null from any provider makes the method
        // throw.
        RemoteFragmentFactory remoteFragmentFactory = fragmentModule.provideRemoteFragmentFactory(this.discoveryProvider.get(), this.infraRedDeviceFactoryProvider.get(), this.smartTVDeviceFactoryProvider.get());
        g8.a.a(remoteFragmentFactory, "Cannot return null from a non-@Nullable @Provides method");
        return remoteFragmentFactory;
    }

    public RemoteFragmentFactoryProvider(FragmentModule module, ha.a<DiscoveryService> discoveryProvider, ha.a<DeviceConfig> infraRedDeviceFactoryProvider, ha.a<DeviceFactory> smartTVDeviceFactoryProvider) {
        this.module = module;
        this.discoveryProvider = discoveryProvider;
        this.infraRedDeviceFactoryProvider = infraRedDeviceFactoryProvider;
        this.smartTVDeviceFactoryProvider = smartTVDeviceFactoryProvider;
    }
}
