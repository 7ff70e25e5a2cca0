/*
 * Lets callers build a room's DeviceManager without knowing its dependencies.
 */
package app.device;

public interface DeviceManagerFactory {
    /** A manager of the room's device, which it builds and publishes as the store's list changes. */
    DeviceManager create(long roomId, boolean connectOnInit);
}
