package pl.com.obralio.dci.services.api.dto

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime

/** A service provider of a room, with the device the room watches it on. */
data class RoomServiceProviderDto(
        @JsonProperty("serviceProvider") val serviceProvider: ServiceProviderDto,
        @JsonProperty("device") val device: DeviceWithRemoteDto?,
        @JsonProperty("createdAt") val createdAt: LocalDateTime,
        @JsonProperty("modifiedAt") val modifiedAt: LocalDateTime,
        @JsonProperty("deleted") val deleted: Boolean)
