package pl.com.obralio.dci.services.api.dto

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId
import pl.com.obralio.dci.domain.RemoteCommand

/** An IR remote with its keys. */
data class RemoteDto(
        @JsonProperty("id") override val id: String,
        @JsonProperty("createdAt") override val createdAt: LocalDateTime,
        @JsonProperty("modifiedAt") override val modifiedAt: LocalDateTime,
        @JsonProperty("deleted") override val deleted: Boolean,
        @JsonProperty("keys") val keys: List<RemoteKeyDto>): HasSyncId {
    /** One key: the IR codes (Pronto hex, '|' between codes) it sends. */
    data class RemoteKeyDto(@JsonProperty("command") val command: RemoteCommand,
                            @JsonProperty("sequence") val sequence: String)
}
