/*
 * Reacts to each device list the store emits for a room. An empty list publishes an empty list and
 * clears the manager's device. A non-empty list first disposes the previous device and its event
 * subscription, then builds a new device from the first entry only and publishes it as a
 * one-element list. When that device is a SmartTV, its events are subscribed on the io scheduler.
 * The manager's device field is set last, so it still holds the previous device while the new one
 * is being built.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import app.net.SmartTV;
import app.resources.ControllableDevice;
import app.resources.DeviceFactory;
import app.resources.DisposableDevice;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;

import java.util.List;

import pl.com.obralio.dci.domain.ControllableDeviceParams;

public final class DeviceListSubscriber implements Consumer {
    public final DeviceManager manager;
    public final boolean connectOnInit;

    @Override
    public void accept(Object list) {
        ControllableDevice resource;
        DeviceManager deviceManager = manager;
        List<ControllableDeviceParams> devices = (List) list;
        Intrinsics.checkExpressionValueIsNotNull(devices, "devices");

        if (!devices.isEmpty()) {
            ControllableDevice currentDevice = manager.device;
            if (!(currentDevice instanceof DisposableDevice)) {
                currentDevice = null;
            }
            // The old device is disposed before the factory is asked for a new one; a device that
            // is not a DisposableDevice is simply replaced.
            DisposableDevice disposable = (DisposableDevice) currentDevice;
            if (disposable != null) {
                disposable.dispose();
            }
            if (manager.listSubscription != null) {
                manager.listSubscription.dispose();
            }

            DeviceFactory deviceFactory = manager.deviceFactory;
            // Only the first entry is used, so a list of three params still yields exactly one
            // device.
            ControllableDeviceParams discoveredDevice = devices.get(0);
            ControllableDevice device = deviceFactory.create(discoveredDevice, connectOnInit);
            resource = device;

            DeviceManager.getDevices(deviceManager).onNext(CollectionsKt.listOf(device));

            if (!(device instanceof SmartTV)) {
                device = null;
            }

            SmartTV smartTV = (SmartTV) device;
            if (smartTV != null) {
                // The new subscription replaces the one disposed above, so at most one device's
                // events are followed through listSubscription at a time.
                manager.listSubscription =
                        smartTV.events.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new DeviceEventConsumer(this, device));
            }
        } else {
            DeviceManager.getDevices(deviceManager).onNext(CollectionsKt.emptyList());
            resource = null;
        }

        deviceManager.device = resource;
    }

    public DeviceListSubscriber(DeviceManager deviceManager, boolean connectOnInit) {
        this.manager = deviceManager;
        this.connectOnInit = connectOnInit;
    }
}
