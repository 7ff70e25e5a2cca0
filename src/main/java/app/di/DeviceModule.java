/*
 * Builds the device-related objects. DiscoveryService, InfraRedService and the smart TV
 * DeviceFactory are each made from the application context of SuperRemote, and
 * InfraRedDeviceFactory wraps an InfraRedService. provideDeviceFactory combines the infrared and
 * smart TV factories into one CompositeDeviceFactory. Each method rejects null inputs before
 * constructing and none caches, so each call returns a new object.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import devices.CompositeDeviceFactory;
import discovery.DiscoveryService;
import app.remote.ir.InfraRedDeviceFactory;
import app.remote.ir.InfraRedService;
import app.net.DeviceFactory;
import pl.com.obralio.dci.SuperRemote;

public final class DeviceModule {
    public final DiscoveryService provideDiscoveryService(SuperRemote app) {
        if (app == null) {
            Intrinsics.checkNotNullParameter(null, "app");
            throw null;
        }
        // The application context is passed on rather than the SuperRemote itself, and the next
        // check throws if getApplicationContext returns null.
        Context context = app.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "app.applicationContext");
        return new DiscoveryService(context);
    }

    public final InfraRedService provideInfraRedService(SuperRemote app) {
        if (app == null) {
            Intrinsics.checkNotNullParameter(null, "app");
            throw null;
        }
        Context context = app.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "app.applicationContext");
        return new InfraRedService(context);
    }

    public final DeviceFactory provideSmartTVDeviceFactory(SuperRemote app) {
        if (app == null) {
            Intrinsics.checkNotNullParameter(null, "app");
            throw null;
        }
        Context context = app.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "app.applicationContext");
        return new DeviceFactory(context);
    }

    /**
     * InfraRedDeviceFactory needs InfraRedService, so that service has to be resolvable first.
     */
    public final InfraRedDeviceFactory provideInfraRedDeviceFactory(InfraRedService service) {
        if (service == null) {
            Intrinsics.checkNotNullParameter(null, "service");
            throw null;
        }
        return new InfraRedDeviceFactory(service);
    }

    /**
     * Two types named DeviceFactory meet here: the parameter is the app.net type and the result is
     * the app.resources type, so callers asking for app.resources.DeviceFactory receive the
     * composite.
     */
    public final app.resources.DeviceFactory provideDeviceFactory(InfraRedDeviceFactory infraRedDeviceFactory, DeviceFactory smartTVDeviceFactory) {
        if (infraRedDeviceFactory == null) {
            Intrinsics.checkNotNullParameter(null, "infraRedDeviceFactory");
            throw null;
        }
        if (smartTVDeviceFactory == null) {
            Intrinsics.checkNotNullParameter(null, "smartTVDeviceFactory");
            throw null;
        }
        // The infrared device factory goes first and the smart TV factory second, and both are combined
        // into one CompositeDeviceFactory.
        return new CompositeDeviceFactory(infraRedDeviceFactory, smartTVDeviceFactory);
    }
}
