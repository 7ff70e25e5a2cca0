package app.room.dao;

import pl.com.obralio.dci.domain.RoomServiceProviderChannelSet;

/**
 * The channel sets chosen for a room's service provider.
 */
public interface RoomServiceProviderChannelSetDao extends EntityDao<RoomServiceProviderChannelSet> {
    RoomServiceProviderChannelSet findByProviderAndSet(long roomServiceProviderId, long channelSetId);
}
