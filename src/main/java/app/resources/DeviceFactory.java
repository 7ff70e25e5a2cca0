/*
 * One method turns a ControllableDeviceParams into a ControllableDevice, with connectOnInit chosen
 * by the caller.
 */
package app.resources;

import pl.com.obralio.dci.domain.ControllableDeviceParams;

/**
 * Builds the device a room's stored or discovered parameters describe (an IR remote or a smart TV).
 */
public interface DeviceFactory {
    ControllableDevice create(ControllableDeviceParams params, boolean connectOnInit);
}
