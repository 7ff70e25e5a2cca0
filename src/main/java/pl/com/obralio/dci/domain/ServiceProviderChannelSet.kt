package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * Links a channel set to the service provider that offers it (table service_provider_channel_set).
 */
data class ServiceProviderChannelSet(
        val id: Long,
        val serviceProviderId: Long,
        val channelSetId: Long,
        val createdAt: LocalDateTime,
        val modifiedAt: LocalDateTime,
        val deleted: Boolean
)
