package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * A service provider used in a room, with the device and IR remote the room controls it by
 * (table room_service_provider).
 */
data class RoomServiceProvider(
        val createdAt: LocalDateTime,
        val modifiedAt: LocalDateTime,
        val deleted: Boolean,
        val localId: Long,
        val roomId: Long,
        val serviceProviderId: Long,
        val deviceId: Long?,
        val remoteId: Long?
)
