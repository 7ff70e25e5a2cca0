/*
 * Handles one device's events with the help of its DeviceListSubscriber, whose manager's
 * deviceStore receives the updates. Events other than the two it knows are ignored.
 */
package app.device;

import app.net.SmartTV;
import app.resources.ClientIdChangedEvent;
import app.resources.ControllableDevice;
import app.resources.Event;
import app.resources.MacAddressEvent;

import io.reactivex.functions.Consumer;

/**
 * Keeps in the store what the room's smart TV reports about itself: a new client id or its MAC address.
 */
public final class DeviceEventConsumer implements Consumer<Event> {
    public final DeviceListSubscriber subscriber;
    public final ControllableDevice device;

    public DeviceEventConsumer(DeviceListSubscriber subscriber, ControllableDevice device) {
        this.subscriber = subscriber;
        this.device = device;
    }

    @Override
    public void accept(Event event) {
        // The device must be a SmartTV; any other ControllableDevice throws ClassCastException on
        // the first event.
        String deviceId = ((SmartTV) device).metadata.deviceId;
        if (event instanceof ClientIdChangedEvent) {
            // The new id is read from the device, not the event, and the null mac leaves the
            // stored address unchanged.
            subscriber.manager.deviceStore.updateSmartTV(deviceId, null, device.getClientId());
        } else if (event instanceof MacAddressEvent) {
            subscriber.manager.deviceStore.updateSmartTV(deviceId, ((MacAddressEvent) event).mac, null);
        }
    }
}
