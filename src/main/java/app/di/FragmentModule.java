/*
 * Builds the fragment factories. provideAppFragmentFactory and provideRemoteFragmentFactory each
 * create a factory from repository, device and service dependencies.
 * provideFragmentFactoryDelegate joins the two into a RoutingFragmentFactory that picks one by
 * class name. Every method checks each argument for null first, so a missing dependency fails here
 * with the parameter name.
 */
package app.di;

import androidx.fragment.app.FragmentFactory;
import kotlin.jvm.internal.Intrinsics;
import discovery.DiscoveryService;
import fragments.AppFragmentFactory;
import app.remote.ir.InfraRedDeviceFactory;
import app.remote.ir.InfraRedService;
import app.net.DeviceFactory;
import sync.ProviderRepository;
import views.RemoteFragmentFactory;

public final class FragmentModule {
    public final AppFragmentFactory provideAppFragmentFactory(ProviderRepository serviceProviderRepository, DeviceFactory smartTVDeviceFactory, InfraRedService infraRedService) {
        if (serviceProviderRepository == null) {
            Intrinsics.checkNotNullParameter(null, "serviceProviderRepository");
            throw null;
        }
        if (smartTVDeviceFactory == null) {
            Intrinsics.checkNotNullParameter(null, "smartTVDeviceFactory");
            throw null;
        }
        if (infraRedService == null) {
            Intrinsics.checkNotNullParameter(null, "infraRedService");
            throw null;
        }
        return new AppFragmentFactory(serviceProviderRepository, smartTVDeviceFactory, infraRedService);
    }

    /**
     * The remote factory takes discovery plus both the infrared and the smart TV device factories,
     * while the app factory takes the smart TV factory and the InfraRedService itself instead.
     */
    public final RemoteFragmentFactory provideRemoteFragmentFactory(DiscoveryService discovery, InfraRedDeviceFactory infraRedDeviceFactory, DeviceFactory smartTVDeviceFactory) {
        if (discovery == null) {
            Intrinsics.checkNotNullParameter(null, "discovery");
            throw null;
        }
        if (infraRedDeviceFactory == null) {
            Intrinsics.checkNotNullParameter(null, "infraRedDeviceFactory");
            throw null;
        }
        if (smartTVDeviceFactory == null) {
            Intrinsics.checkNotNullParameter(null, "smartTVDeviceFactory");
            throw null;
        }
        return new RemoteFragmentFactory(discovery, infraRedDeviceFactory, smartTVDeviceFactory);
    }

    public final FragmentFactory provideFragmentFactoryDelegate(AppFragmentFactory appFragmentFactory, RemoteFragmentFactory remoteFragmentFactory) {
        if (appFragmentFactory == null) {
            Intrinsics.checkNotNullParameter(null, "appFragmentFactory");
            throw null;
        }
        if (remoteFragmentFactory == null) {
            Intrinsics.checkNotNullParameter(null, "remoteFragmentFactory");
            throw null;
        }
        // RoutingFragmentFactory's constructor takes the remote factory first, which is the
        // reverse of this method's parameter order.
        return new RoutingFragmentFactory(remoteFragmentFactory, appFragmentFactory);
    }
}
