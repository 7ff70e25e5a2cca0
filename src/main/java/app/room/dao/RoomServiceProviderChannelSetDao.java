package app.room.dao;

import pl.com.obralio.dci.domain.RoomServiceProviderChannelSet;

/**
 * Adds no members of its own; every operation comes from EntityDao.
 */
public interface RoomServiceProviderChannelSetDao extends EntityDao<RoomServiceProviderChannelSet> {
}
