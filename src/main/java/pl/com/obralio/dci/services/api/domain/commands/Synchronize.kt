/*
 * Serialized by Jackson into one sync request body. Every list defaults to empty, so a command can
 * carry a single kind of change, as an LCN change sends only roomChannels.
 */
package pl.com.obralio.dci.services.api.domain.commands

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.Time
import pl.com.obralio.dci.services.api.dto.RoomDto

/**
 * The changes the app pushes to the server in one sync call: new or changed rooms, the service providers a room takes
 * (with its device, remote and channel sets), LCN changes and reminders. Every id is a sync id.
 */
data class Synchronize(
        @JsonProperty("rooms") val rooms: List<RoomDto> = emptyList(),
        @JsonProperty("roomServiceProviders") val roomServiceProviders: List<RoomServiceProvider> = emptyList(),
        @JsonProperty("roomChannels") val roomChannels: List<RoomChannel> = emptyList(),
        @JsonProperty("reminders") val reminders: List<Reminder> = emptyList()) {

    /**
     * Links a room to a service provider; the device, remote and channel set ids may each be null.
     */
    data class RoomServiceProvider(
            @JsonProperty("roomId") val roomId: String,
            @JsonProperty("serviceProviderId") val serviceProviderId: String,
            @JsonProperty("deviceId") val deviceId: String?,
            @JsonProperty("remoteId") val remoteId: String?,
            @JsonProperty("channelSetIds") val channelSetIds: List<String>?,
            @JsonProperty("createdAt") val createdAt: LocalDateTime,
            @JsonProperty("modifiedAt") val modifiedAt: LocalDateTime,
            @JsonProperty("deleted") val deleted: Boolean)

    /**
     * Carries only what an LCN change needs; modifiedAt is the same UTC time stored locally with
     * the new LCN.
     */
    data class RoomChannel(
            @JsonProperty("roomId") val roomId: String,
            @JsonProperty("channelId") val channelId: String,
            @JsonProperty("lcn") val lcn: Int,
            @JsonProperty("modifiedAt") val modifiedAt: LocalDateTime)

    /**
     * A reminder on an EPG record by sync id, with its lead Time and the same timestamps and
     * deleted flag as the other records.
     */
    data class Reminder(
            @JsonProperty("id") val id: String,
            @JsonProperty("epgId") val epgId: String,
            @JsonProperty("time") val time: Time,
            @JsonProperty("createdAt") val createdAt: LocalDateTime,
            @JsonProperty("modifiedAt") val modifiedAt: LocalDateTime,
            @JsonProperty("deleted") val deleted: Boolean)
}
