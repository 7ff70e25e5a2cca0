package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId

/**
 * One EPG entry: content on a channel from startDate to endDate, and the entry that follows it
 * (table epg).
 */
data class Epg(
        override val id: String,
        override val createdAt: LocalDateTime,
        override val modifiedAt: LocalDateTime,
        override val deleted: Boolean,
        val localId: Long,
        val contentId: Long,
        val channelId: Long,
        val startDate: LocalDateTime,
        val endDate: LocalDateTime,
        val nextEpgId: Long?
) : HasSyncId
