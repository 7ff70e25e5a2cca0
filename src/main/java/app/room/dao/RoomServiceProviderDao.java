package app.room.dao;

import pl.com.obralio.dci.domain.RoomServiceProvider;

/**
 * Adds no members of its own; every operation comes from EntityDao.
 */
public interface RoomServiceProviderDao extends EntityDao<RoomServiceProvider> {
}
