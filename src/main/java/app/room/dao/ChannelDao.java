/*
 * Adds channel reads to the shared insert and update contract. The list and current-channel reads
 * are RxJava Observables that re-run as their rows change; getBySyncId is a blocking one-off
 * lookup.
 */
package app.room.dao;

import java.util.List;

import io.reactivex.Observable;
import pl.com.obralio.dci.domain.Channel;
import pl.com.obralio.dci.domain.ChannelWithLcn;

/**
 * Channels, and the channels of a room under their LCNs.
 */
public interface ChannelDao extends EntityDao<Channel> {
    /** The room's channels that are not deleted, in LCN order. */
    Observable<List<ChannelWithLcn>> channels(long roomId);

    Channel getBySyncId(String syncId);

    /** The room's current channel with its LCN and the channel watched before it. */
    Observable<ChannelWithLcn> currentChannel(long roomId);
}
