package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId

/**
 * A named set of channels that a service provider offers (table channel_set).
 */
data class ChannelSet(
        override val id: String,
        override val createdAt: LocalDateTime,
        override val modifiedAt: LocalDateTime,
        override val deleted: Boolean,
        val localId: Long,
        val name: String
) : HasSyncId
