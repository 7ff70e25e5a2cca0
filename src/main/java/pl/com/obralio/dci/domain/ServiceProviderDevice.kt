package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * Links a device to the service provider that supplies it (table service_provider_device).
 */
data class ServiceProviderDevice(
        val id: Long,
        val serviceProviderId: Long,
        val deviceId: Long,
        val createdAt: LocalDateTime,
        val modifiedAt: LocalDateTime,
        val deleted: Boolean
)
