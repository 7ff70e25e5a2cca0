package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * A channel set chosen for a room's service provider (table room_service_provider_channel_set).
 */
data class RoomServiceProviderChannelSet(
        val id: Long,
        val roomServiceProviderId: Long,
        val channelSetId: Long,
        val createdAt: LocalDateTime,
        val modifiedAt: LocalDateTime,
        val deleted: Boolean
)
