package app.room.dao;

import org.threeten.bp.LocalDateTime;
import pl.com.obralio.dci.domain.RoomChannel;

/**
 * Extends only EntityDao, unlike ReminderDao and RemoteDao, which also extend GenericDao.
 */
public interface RoomChannelDao extends EntityDao<RoomChannel> {
    RoomChannel findChannel(long roomId, long channelId);

    /** Gives the channel a new LCN in the room; returns 0 when the room already uses that LCN. */
    int changeLcn(long roomId, long channelId, int lcn, LocalDateTime modifiedAt);
}
