package app.di;

import fragments.AppFragmentFactory;
import app.remote.ir.InfraRedService;
import net.DeviceFactory;
import sync.ProviderRepository;

public final class AppFragmentFactoryProvider implements i9.b {
    public final FragmentModule module;
    public final ha.a<DeviceFactory> smartTVDeviceFactoryProvider;
    public final ha.a<InfraRedService> infraRedServiceProvider;
    public final ha.a<ProviderRepository> serviceProviderRepositoryProvider;

    @Override
    public Object get() {
        FragmentModule fragmentModule = this.module;
        // Arguments go in repository, smart TV, infrared order to match provideAppFragmentFactory,
        // which differs from the field order. Every get fetches all three again and builds a new
        // AppFragmentFactory. A null from any provider makes that method throw.
        AppFragmentFactory appFragmentFactory = fragmentModule.provideAppFragmentFactory(this.serviceProviderRepositoryProvider.get(), this.smartTVDeviceFactoryProvider.get(), this.infraRedServiceProvider.get());
        g8.a.a(appFragmentFactory, "Cannot return null from a non-@Nullable @Provides method");
        return appFragmentFactory;
    }

    public AppFragmentFactoryProvider(FragmentModule module, ha.a<ProviderRepository> serviceProviderRepositoryProvider, ha.a<DeviceFactory> smartTVDeviceFactoryProvider, ha.a<InfraRedService> infraRedServiceProvider) {
        this.module = module;
        this.serviceProviderRepositoryProvider = serviceProviderRepositoryProvider;
        this.smartTVDeviceFactoryProvider = smartTVDeviceFactoryProvider;
        this.infraRedServiceProvider = infraRedServiceProvider;
    }
}
