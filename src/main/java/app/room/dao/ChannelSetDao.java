/*
 * Adds a lookup by sync id to the shared insert and update contract.
 */
package app.room.dao;

import pl.com.obralio.dci.domain.ChannelSet;

public interface ChannelSetDao extends EntityDao<ChannelSet> {
    ChannelSet getBySyncId(String syncId);
}
