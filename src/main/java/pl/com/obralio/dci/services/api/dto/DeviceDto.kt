/*
 * A device without its remote, as the server knows it: HasSyncId's sync fields plus its DeviceType
 * and name. DeviceWithRemoteDto.toDeviceDto produces one from a device record that arrived with a
 * remote.
 */
package pl.com.obralio.dci.services.api.dto

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId
import pl.com.obralio.dci.domain.DeviceType

data class DeviceDto(
        @JsonProperty("id") override val id: String,
        @JsonProperty("createdAt") override val createdAt: LocalDateTime,
        @JsonProperty("modifiedAt") override val modifiedAt: LocalDateTime,
        @JsonProperty("deleted") override val deleted: Boolean,
        @JsonProperty("type") val type: DeviceType,
        @JsonProperty("name") val name: String): HasSyncId
