/*
 * Declares EPG lookups by sync id and local id, plus Flowable streams for a channel's current
 * content and for a room's EpgWithNext list, each at a given date-time.
 */
package app.room.dao;

import java.util.List;

import io.reactivex.Flowable;
import org.threeten.bp.LocalDateTime;
import pl.com.obralio.dci.domain.CurrentContent;
import pl.com.obralio.dci.domain.Epg;
import pl.com.obralio.dci.domain.EpgWithNext;

/**
 * Epg DAO made from EntityDao and GenericDao, with the EPG queries.
 */
public interface EpgDao extends EntityDao<Epg>, GenericDao<Epg> {
    Epg findBySyncId(String syncId);

    Epg findById(long id);

    Flowable<CurrentContent> getCurrent(long channelId, LocalDateTime date);

    Flowable<List<EpgWithNext>> getEpg(long roomId, LocalDateTime dateTime);
}
