package app.room.dao;

import pl.com.obralio.dci.domain.SyncStatus;

/**
 * Adds a lookup by profile id, entity and query to the EntityDao contract for SyncStatus.
 */
public interface SyncStatusDao extends EntityDao<SyncStatus> {
    /** The status of one profile's entity and query, or null before its first sync. */
    SyncStatus getSyncStatus(long profileId, String entity, String query);
}
