package pl.com.obralio.dci.services.api.dto

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId

/** A channel of a room with its LCN there. */
data class RoomChannelDto(
        @JsonProperty("id") override val id: String,
        @JsonProperty("createdAt") override val createdAt: LocalDateTime,
        @JsonProperty("modifiedAt") override val modifiedAt: LocalDateTime,
        @JsonProperty("deleted") override val deleted: Boolean,
        @JsonProperty("name") val name: String,
        @JsonProperty("sid") val sid: Int,
        @JsonProperty("logo") val logo: String?,
        @JsonProperty("lcn") val lcn: Int): HasSyncId
