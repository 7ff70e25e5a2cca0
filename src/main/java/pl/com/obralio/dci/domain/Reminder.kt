/*
 * Holds a reminder linking a profileId, an epgId and a Time, with Jackson property names given
 * explicitly so JSON keys stay fixed even if the Kotlin fields are renamed.
 */
package pl.com.obralio.dci.domain

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.Time
import pl.com.obralio.dci.services.api.domain.HasSyncId
import utils.Dates
import java.util.UUID

data class Reminder(@JsonProperty("id") override val id: String,
            @JsonProperty("createdAt") override val createdAt: LocalDateTime,
            @JsonProperty("modifiedAt") override val modifiedAt: LocalDateTime,
            @JsonProperty("deleted") override val deleted: Boolean,
            @JsonProperty("localId") val localId: Long,
            @JsonProperty("profileId") val profileId: Long,
            @JsonProperty("epgId") val epgId: Long,
            @JsonProperty("time") val time: Time,
            @JsonProperty("alertSet") val alertSet: Boolean)
    : HasSyncId {

    /**
     * Builds a new reminder with a random UUID id, deleted and alertSet false and localId 0;
     * createdAt and modifiedAt come from separate Dates.getUTC() calls, so they can differ
     * slightly.
     */
    constructor(profileId: Long,
                epgId: Long,
                time: Time)
            : this(UUID.randomUUID().toString(), Dates.getUTC(), Dates.getUTC(), false, 0, profileId, epgId, time, false)
}
