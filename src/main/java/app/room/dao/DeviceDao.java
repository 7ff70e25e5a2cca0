/*
 * Joins insert and update with GenericDao for Device and adds lookups by IP, sync id and id.
 * findRemoteWithKeysByDeviceId returns a coroutine Flow that can emit many lists, while the other
 * lookups return one value per call.
 */
package app.room.dao;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import pl.com.obralio.dci.domain.Device;
import pl.com.obralio.dci.domain.RemoteWithKeys;
import pl.com.obralio.dci.domain.SmartTVDevice;

/**
 * Device DAO made from EntityDao and GenericDao, with the device and smart TV lookups.
 */
public interface DeviceDao extends EntityDao<Device>, GenericDao<Device> {
    SmartTVDevice findSmartTVDeviceByIp(String ip);

    Flow<List<RemoteWithKeys>> findRemoteWithKeysByDeviceId(long deviceId);

    Device findDeviceBySyncId(String syncId);

    Device findDeviceById(long id);

    void update(SmartTVDevice device);
}
