package app.device;

import java.util.List;

import io.reactivex.Observable;

import pl.com.obralio.dci.domain.ControllableDeviceParams;

/**
 * Where a room's devices are kept.
 */
public interface DeviceStore {
    /** The room's devices (a smart TV's or IR remotes' parameters), again on each change. */
    Observable<List<ControllableDeviceParams>> getDevices(long roomId);

    /** Keeps what a stored smart TV reported: its MAC address and the client id it issued (null: unchanged). */
    void updateSmartTV(String deviceId, String mac, String clientId);
}
