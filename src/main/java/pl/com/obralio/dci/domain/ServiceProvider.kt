package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId

/**
 * A TV service provider (table service_provider).
 */
data class ServiceProvider(
        override val id: String,
        override val createdAt: LocalDateTime,
        override val modifiedAt: LocalDateTime,
        override val deleted: Boolean,
        val localId: Long,
        val name: String
) : HasSyncId
