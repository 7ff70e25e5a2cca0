package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId

/**
 * A programme, film or episode that EPG entries show (table content).
 */
data class Content(
        val localId: Long,
        val title: String,
        val description: String,
        val releaseYear: Int?,
        val season: Int?,
        val episode: Int?,
        val cover: String?,
        override val id: String,
        override val createdAt: LocalDateTime,
        override val modifiedAt: LocalDateTime,
        override val deleted: Boolean
) : HasSyncId
