package app.device;

import app.discovery.DiscoveredDevice;
import app.net.Device2;
import app.resources.ControllableDevice;
import app.resources.DeviceFactory;
import app.resources.DisposableDevice;
import app.resources.PairingDeviceFactory;

import java.util.List;

public final class DeviceListSubscriber<T> implements n9.d_2 {
    public final DeviceManager manager;
    public final boolean forcePairing;

    @Override
    public void a(Object list) {
        ControllableDevice resource;
        DeviceManager deviceManager = manager;
        List<DiscoveredDevice> devices = (List) list;
        ta.i.a(devices, "devices");

        if (!devices.isEmpty()) {
            ControllableDevice currentDevice = manager.device;
            if (!(currentDevice instanceof DisposableDevice)) {
                currentDevice = null;
            }
            DisposableDevice disposable = (DisposableDevice) currentDevice;
            if (disposable != null) {
                disposable.dispose();
            }

            DeviceFactory deviceFactory = manager.deviceFactory;
            DiscoveredDevice discoveredDevice = devices.get(0);
            boolean forcePairing = this.forcePairing;

            ControllableDevice device = ((PairingDeviceFactory) deviceFactory).create(discoveredDevice, forcePairing);
            resource = device;

            DeviceManager.getDevices(deviceManager).b(g8.a.a(device));

            if (!(device instanceof Device2)) {
                device = null;
            }

            Device2 tizenDevice = (Device2) device;
            if (tizenDevice != null) {
                manager.listSubscription =
                        tizenDevice.events.b(ea.b.b()).a(ea.b.b()).c(new DeviceEventConsumer(this, device));
            }
        } else {
            DeviceManager.getDevices(deviceManager).b(ja.m_2.Q);
            resource = null;
        }

        deviceManager.device = resource;
    }

    public DeviceListSubscriber(DeviceManager deviceManager, boolean z) {
        this.manager = deviceManager;
        this.forcePairing = z;
    }
}
