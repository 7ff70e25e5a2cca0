/*
 * Supplies a RemoteFragmentFactory on demand. Its get method fetches a DiscoveryService, an
 * InfraRedDeviceFactory and a smart TV DeviceFactory from its three providers, in that order. It
 * passes them to FragmentModule.provideRemoteFragmentFactory, which builds a new factory each
 * time.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import discovery.DiscoveryService;
import app.remote.ir.InfraRedDeviceFactory;
import app.net.DeviceFactory;
import views.RemoteFragmentFactory;

public final class RemoteFragmentFactoryProvider implements Factory {
    public final FragmentModule module;
    public final Provider<DiscoveryService> discoveryProvider;
    public final Provider<InfraRedDeviceFactory> infraRedDeviceFactoryProvider;
    public final Provider<DeviceFactory> smartTVDeviceFactoryProvider;

    @Override
    public Object get() {
        FragmentModule fragmentModule = this.module;
        // The argument order matches provideRemoteFragmentFactory's parameters, and that method
        // throws naming the first null dependency it finds.
        RemoteFragmentFactory remoteFragmentFactory = fragmentModule.provideRemoteFragmentFactory(this.discoveryProvider.get(), this.infraRedDeviceFactoryProvider.get(), this.smartTVDeviceFactoryProvider.get());
        // A null from the module stops here with Dagger's NullPointerException message.
        Preconditions.checkNotNull(remoteFragmentFactory, "Cannot return null from a non-@Nullable @Provides method");
        return remoteFragmentFactory;
    }

    public RemoteFragmentFactoryProvider(FragmentModule module, Provider<DiscoveryService> discoveryProvider, Provider<InfraRedDeviceFactory> infraRedDeviceFactoryProvider, Provider<DeviceFactory> smartTVDeviceFactoryProvider) {
        this.module = module;
        this.discoveryProvider = discoveryProvider;
        this.infraRedDeviceFactoryProvider = infraRedDeviceFactoryProvider;
        this.smartTVDeviceFactoryProvider = smartTVDeviceFactoryProvider;
    }
}
