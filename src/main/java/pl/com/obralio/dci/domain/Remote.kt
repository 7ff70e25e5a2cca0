package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId

/**
 * An IR remote of a device (table remote); its keys are RemoteKey rows.
 */
data class Remote(
        override val id: String,
        override val createdAt: LocalDateTime,
        override val modifiedAt: LocalDateTime,
        override val deleted: Boolean,
        val localId: Long,
        val deviceId: Long
) : HasSyncId
