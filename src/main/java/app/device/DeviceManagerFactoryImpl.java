/*
 * Builds a DeviceManager per room from the shared store and device factory and starts it at once,
 * so the returned manager is already listening for the room's device list. connectOnInit is passed
 * through to every device that manager creates, and calling dispose on the manager is left to the
 * caller.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import app.resources.DeviceFactory;

public final class DeviceManagerFactoryImpl implements DeviceManagerFactory {
    public final DeviceStore deviceStore;
    public final DeviceFactory deviceFactory;

    public DeviceManagerFactoryImpl(DeviceStore deviceStore, DeviceFactory deviceFactory) {
        if (deviceStore == null) {
            Intrinsics.checkNotNullParameter(null, "deviceStore");
            throw null;
        }
        if (deviceFactory == null) {
            Intrinsics.checkNotNullParameter(null, "deviceFactory");
            throw null;
        }

        this.deviceStore = deviceStore;
        this.deviceFactory = deviceFactory;
    }

    @Override
    public DeviceManager create(long roomId, boolean connectOnInit) {
        DeviceManager manager = new DeviceManager(deviceStore, deviceFactory, roomId);
        manager.start(connectOnInit);
        return manager;
    }
}
