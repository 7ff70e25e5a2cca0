package app.di;

import androidx.fragment.app.FragmentFactory;
import kotlin.jvm.internal.Intrinsics;
import discovery.DiscoveryService;
import kotlin.Metadata;
import fragments.AppFragmentFactory;
import app.remote.ir.InfraRedDeviceFactory;
import app.remote.ir.InfraRedService;
import app.net.DeviceFactory;
import sync.ProviderRepository;
import views.RemoteFragmentFactory;

@Metadata(d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0007J \u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0007\u001a\u00020\bH\u0007J\u0018\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0013\u001a\u00020\fH\u0007\u00a8\u0006\u0014", d2 = {"Lpl/com/obralio/dci/di/FragmentModule;", "", "()V", "appFragmentFactory", "Lpl/com/obralio/dci/fragments/AppFragmentFactory;", "serviceProviderRepository", "Lpl/com/obralio/dci/repositories/ServiceProviderRepository;", "smartTVDeviceFactory", "Lpl/com/obralio/dci/remote/smarttv/SmartTVDeviceFactory;", "infraRedService", "Lpl/com/obralio/dci/remote/ir/InfraRedService;", "fragmentFactory", "Lpl/com/obralio/dci/remote/views/RemoteFragmentFactory;", "discovery", "Lpl/com/obralio/dci/remote/smarttv/discovery/SmartTVDiscoveryService;", "infraRedDeviceFactory", "Lpl/com/obralio/dci/remote/ir/InfraRedDeviceFactory;", "fragmentFactoryDelegate", "Landroidx/fragment/app/FragmentFactory;", "remoteFragmentFactory", "app_prodRelease"}, mv = {1, 1, 16})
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
        return new RoutingFragmentFactory(remoteFragmentFactory, appFragmentFactory);
    }
}
