/*
 * start and finish bracket one pull. start gives the stamp to ask changes since, and finish stamps
 * the current UTC time once the pull is stored. The row is created on the first finish and updated
 * on later ones. Rows are keyed by profile, entity and query, so each signed-in profile keeps its
 * own stamps.
 */
package sync

import app.core.AuthenticationHolder
import app.room.dao.SyncStatusDao
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.domain.SyncStatus
import utils.Dates

/**
 * When the signed-in profile last pulled an entity for a query (table sync_status), so that a pull asks the server
 * only for what changed since. Both calls block; run them off the main thread.
 */
class SyncStatusRepository(private val authenticationHolder: AuthenticationHolder, private val dao: SyncStatusDao) {

    /** The time of the last finished pull, or the start of 1970 when there was none. */
    fun start(entity: String, query: String): LocalDateTime =
            dao.getSyncStatus(profileId(), entity, query)?.lastSync ?: LocalDateTime.of(1970, 1, 1, 0, 0)

    /**
     * The status is read and then written by two separate DAO calls. A missing row means the first
     * finished pull for this key, so one is inserted; later pulls overwrite lastSync in place.
     */
    fun finish(entity: String, query: String) {
        val profileId = profileId()
        val status = dao.getSyncStatus(profileId, entity, query)
        if (status == null) dao.insert(SyncStatus(0, profileId, entity, query, Dates.getUTC()))
        else dao.update(status.copy(lastSync = Dates.getUTC()))
    }

    /**
     * Blocks on the holder's profile Single; the id it yields keys every status row to the
     * signed-in profile.
     */
    private fun profileId() = authenticationHolder.profile.blockingGet().id
}
