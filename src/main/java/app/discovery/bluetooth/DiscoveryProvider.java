/*
 * Callers start a scan with startDiscovering and end it with stopDiscovering.
 */
package app.discovery.bluetooth;

import app.net.DeviceMetadata;

import io.reactivex.Observable;

/**
 * Finds TVs: each one found is emitted until discovery stops.
 */
public interface DiscoveryProvider {
    Observable<DeviceMetadata> startDiscovering();

    void stopDiscovering();
}
