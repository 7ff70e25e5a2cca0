package pl.com.obralio.dci.domain

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.Time
import pl.com.obralio.dci.services.api.domain.HasSyncId
import sc.Dates
import java.util.UUID

/**
 * Both profileId and epgId are indexed for lookups.
 */
@CommonEntity
@Entity(indices = arrayOf(Index("profileId"), Index("epgId")))
data class Reminder @Builder(staticBuilderName = "internalBuilder", buildMethodName = "internalBuild")
constructor(@JsonProperty("id") @Id override val id: String,
            @JsonProperty("createdAt") override val createdAt: LocalDateTime,
            @JsonProperty("modifiedAt") override val modifiedAt: LocalDateTime,
            @JsonProperty("deleted") override val deleted: Boolean,
            @JsonProperty("localId") @LocalId val localId: Long,
            @JsonProperty("profileId") @Entity(Profile::class) val profileId: Long,
            @JsonProperty("epgId") @RepoEntity(EpgItem::class) val epgId: Long,
            @JsonProperty("time") val time: Time,
            @JsonProperty("alertSet") @ClientField val alertSet: Boolean)
    : HasSyncId {

    // For new reminders: the id is a random UUID, created and modified times come from
    // Dates.getUTC(), it starts not deleted with localId 0 and no alert set. Callers give only
    // profile, EPG item and time.
    @Builder
    constructor(profileId: Long,
                epgId: Long,
                time: Time)
            : this(UUID.randomUUID().toString(), Dates.getUTC(), Dates.getUTC(), false, 0, profileId, epgId, time, false)
}
