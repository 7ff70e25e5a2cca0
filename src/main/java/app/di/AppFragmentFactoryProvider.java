/*
 * Supplies an AppFragmentFactory on demand. Its get method pulls a ProviderRepository, a smart TV
 * DeviceFactory and an InfraRedService from its three providers, in that order. It passes them to
 * FragmentModule.provideAppFragmentFactory and rejects a null result.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import fragments.AppFragmentFactory;
import app.remote.ir.InfraRedService;
import app.net.DeviceFactory;
import sync.ProviderRepository;

public final class AppFragmentFactoryProvider implements Factory {
    public final FragmentModule module;
    public final Provider<DeviceFactory> smartTVDeviceFactoryProvider;
    public final Provider<InfraRedService> infraRedServiceProvider;
    public final Provider<ProviderRepository> serviceProviderRepositoryProvider;

    @Override
    public Object get() {
        FragmentModule fragmentModule = this.module;
        // Provider values are fetched again on each get. The argument order must match
        // provideAppFragmentFactory, which throws if any of them is null.
        AppFragmentFactory appFragmentFactory = fragmentModule.provideAppFragmentFactory(this.serviceProviderRepositoryProvider.get(), this.smartTVDeviceFactoryProvider.get(), this.infraRedServiceProvider.get());
        // Dagger's check throws a NullPointerException with this message if the module returns
        // null.
        Preconditions.checkNotNull(appFragmentFactory, "Cannot return null from a non-@Nullable @Provides method");
        return appFragmentFactory;
    }

    public AppFragmentFactoryProvider(FragmentModule module, Provider<ProviderRepository> serviceProviderRepositoryProvider, Provider<DeviceFactory> smartTVDeviceFactoryProvider, Provider<InfraRedService> infraRedServiceProvider) {
        this.module = module;
        this.serviceProviderRepositoryProvider = serviceProviderRepositoryProvider;
        this.smartTVDeviceFactoryProvider = smartTVDeviceFactoryProvider;
        this.infraRedServiceProvider = infraRedServiceProvider;
    }
}
