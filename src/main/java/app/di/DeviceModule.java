package app.di;

import android.content.Context;

import devices.CompositeDeviceFactory;
import devices.MainDeviceFactory;
import discovery.DiscoveryService;
import app.remote.ir.DeviceConfig;
import app.remote.ir.InfraRedService;
import net.DeviceFactory;
import pl.com.obralio.dci.SuperRemote;

public final class DeviceModule {
    /**
     * Each provider here passes the application context rather than app and builds a new instance
     * on every call.
     */
    public final DiscoveryService provideDiscoveryService(SuperRemote app) {
        if (app == null) {
            ta.i.a("app");
            throw null;
        }
        Context context = app.getApplicationContext();
        ta.i.a(context, "app.applicationContext");
        return new DiscoveryService(context);
    }

    public final InfraRedService provideInfraRedService(SuperRemote app) {
        if (app == null) {
            ta.i.a("app");
            throw null;
        }
        Context context = app.getApplicationContext();
        ta.i.a(context, "app.applicationContext");
        return new InfraRedService(context);
    }

    public final DeviceFactory provideSmartTVDeviceFactory(SuperRemote app) {
        if (app == null) {
            ta.i.a("app");
            throw null;
        }
        Context context = app.getApplicationContext();
        ta.i.a(context, "app.applicationContext");
        return new DeviceFactory(context);
    }

    /**
     * DeviceConfig needs InfraRedService, so that service has to be resolvable first.
     */
    public final DeviceConfig provideInfraRedDeviceFactory(InfraRedService service) {
        if (service == null) {
            ta.i.a("service");
            throw null;
        }
        return new DeviceConfig(service);
    }

    public final MainDeviceFactory provideDeviceFactory(DeviceConfig infraRedDeviceFactory, DeviceFactory smartTVDeviceFactory) {
        if (infraRedDeviceFactory == null) {
            ta.i.a("infraRedDeviceFactory");
            throw null;
        }
        if (smartTVDeviceFactory == null) {
            ta.i.a("smartTVDeviceFactory");
            throw null;
        }
        // The infrared config goes first and the smart TV factory second, and both are combined
        // into one CompositeDeviceFactory.
        return new CompositeDeviceFactory(infraRedDeviceFactory, smartTVDeviceFactory);
    }
}
