package app.device;

import app.resources.ControllableDevice;
import app.resources.DeviceFactory;
import app.resources.DisposableDevice;

import j9.l_2;

import java.util.List;

public final class DeviceManager implements DeviceProvider {
    public final DeviceStore deviceStore;
    public final DeviceFactory deviceFactory;
    public final long timeout;

    public fa.a<List<ControllableDevice>> devicesSubject;
    public final l_2<List<ControllableDevice>> devices;
    public l9.c discoverySubscription;
    public l9.c listSubscription;
    public ControllableDevice device;

    public DeviceManager(DeviceStore deviceStore, DeviceFactory deviceFactory, long timeout) {
        if (deviceStore == null) {
            ta.i.a("deviceStore");
            throw null;
        }
        if (deviceFactory == null) {
            ta.i.a("deviceFactory");
            throw null;
        }

        this.deviceStore = deviceStore;
        this.deviceFactory = deviceFactory;
        this.timeout = timeout;

        devicesSubject = new fa.a<>();
        fa.a<List<ControllableDevice>> subject = devicesSubject;
        ta.i.a(subject, "_devices");
        devices = subject;
    }

    public void dispose() {
        l9.c listSubscription = this.listSubscription;
        if (listSubscription != null) {
            listSubscription.a();
        }
        l9.c discoverySubscription = this.discoverySubscription;
        if (discoverySubscription != null) {
            discoverySubscription.a();
        }

        ControllableDevice currentDevice = device;
        if (!(currentDevice instanceof DisposableDevice)) {
            currentDevice = null;
        }
        DisposableDevice disposable = (DisposableDevice) currentDevice;
        if (disposable != null) {
            disposable.dispose();
        }

        device = null;
        devicesSubject.b(ja.m_2.Q);
    }

    public static final fa.a getDevices(DeviceManager deviceManager) {
        return deviceManager.devicesSubject;
    }
}
