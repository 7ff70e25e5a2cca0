/*
 * Chooses the builder by the params' type. InfraRedParams go to the IR factory with their remote,
 * and connectOnInit plays no part for them. Every other params object is cast to SmartTVParams.
 * Its stored device fields are copied into DeviceMetadata, and connectOnInit and the client id
 * pass straight to the network factory.
 */
package devices;

import app.net.DeviceFactory;
import app.net.DeviceMetadata;
import app.remote.ir.InfraRedDeviceFactory;
import app.resources.ControllableDevice;

import pl.com.obralio.dci.domain.ControllableDeviceParams;
import pl.com.obralio.dci.domain.InfraRedParams;
import pl.com.obralio.dci.domain.SmartTVDevice;
import pl.com.obralio.dci.domain.SmartTVParams;

/**
 * Builds an IR remote from a remote with its keys, and a smart TV from its stored row.
 */
public final class CompositeDeviceFactory implements app.resources.DeviceFactory {
    public final InfraRedDeviceFactory infraRedDeviceFactory;
    public final DeviceFactory smartTVDeviceFactory;

    public CompositeDeviceFactory(InfraRedDeviceFactory infraRedDeviceFactory, DeviceFactory smartTVDeviceFactory) {
        this.infraRedDeviceFactory = infraRedDeviceFactory;
        this.smartTVDeviceFactory = smartTVDeviceFactory;
    }

    @Override
    public ControllableDevice create(ControllableDeviceParams params, boolean connectOnInit) {
        if (params instanceof InfraRedParams) {
            return infraRedDeviceFactory.buildRemote(((InfraRedParams) params).getRemote());
        }
        SmartTVDevice device = ((SmartTVParams) params).getDevice();
        DeviceMetadata metadata = new DeviceMetadata(device.getType(), device.getConnectionType(), device.getDeviceId(),
                device.getIp(), device.getName(), device.getMac());
        return smartTVDeviceFactory.createDevice(metadata, connectOnInit, device.getClientId());
    }
}
