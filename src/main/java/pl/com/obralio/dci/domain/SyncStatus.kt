package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * When a profile last synced an entity for a query, such as the EPG of a room from a time
 * (table sync_status).
 */
data class SyncStatus(
        val id: Long,
        val profileId: Long,
        val entity: String,
        val query: String,
        val lastSync: LocalDateTime
)
