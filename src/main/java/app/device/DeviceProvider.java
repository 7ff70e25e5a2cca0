/*
 * A handle whose only operation ends its hold on the room's device.
 */
package app.device;

/**
 * Holds a room's current device; disposing it releases the device.
 */
public interface DeviceProvider {
    void dispose();
}
