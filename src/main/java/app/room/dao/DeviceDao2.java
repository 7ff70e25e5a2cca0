package app.room.dao;

import pl.com.obralio.dci.domain.Device;

/**
 * Device DAO made from EntityDao and GenericDao; adds no members.
 */
public interface DeviceDao2 extends EntityDao<Device>, GenericDao<Device> {
}
