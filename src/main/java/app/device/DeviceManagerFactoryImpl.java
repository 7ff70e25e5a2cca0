package app.device;

import app.resources.DeviceFactory;

public final class DeviceManagerFactoryImpl implements DeviceManagerFactory {
    public final DeviceStore deviceStore;
    public final DeviceFactory deviceFactory;

    public DeviceManagerFactoryImpl(DeviceStore deviceStore, DeviceFactory deviceFactory) {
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
    }
}
