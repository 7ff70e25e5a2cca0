package app.room.dao;

import pl.com.obralio.dci.domain.RoomChannel;

/**
 * Extends only EntityDao, unlike ReminderDao and RemoteDao, which also extend GenericDao.
 */
public interface RoomChannelDao extends EntityDao<RoomChannel> {
}
