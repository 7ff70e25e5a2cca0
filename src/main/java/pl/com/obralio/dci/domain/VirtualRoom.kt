/*
 * Holds a virtual room as a Jackson-mapped sync record: the shared HasSyncId fields plus a local
 * id, a name, an owning profile id and two optional channel ids. The secondary constructors chain,
 * so a room built from just a name and profile id gets a random id, the current time and the
 * defaults below.
 */
package pl.com.obralio.dci.domain

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId
import utils.Dates
import java.util.UUID

/**
 * As a data class, equality and copy cover all nine properties, so two rooms with the same id but
 * different modifiedAt values are not equal.
 */
data class VirtualRoom(
    @JsonProperty("id")
    override val id: String,

    @JsonProperty("createdAt")
    override val createdAt: LocalDateTime,

    @JsonProperty("modifiedAt")
    override val modifiedAt: LocalDateTime,

    @JsonProperty("deleted")
    override val deleted: Boolean,

    @JsonProperty("localId")
    val localId: Long,

    @JsonProperty("name")
    val name: String,

    @JsonProperty("profileId")
    val profileId: Long,

    @JsonProperty("currentChannelId")
    val currentChannelId: Long?,

    @JsonProperty("commercialsChannelId")
    val commercialsChannelId: Long?
) : HasSyncId {


    /**
     * Sets localId to 0 and both channel ids to null; the name-and-profile constructor below goes
     * through this one.
     */
    constructor(
        id: String,
        createdAt: LocalDateTime,
        modifiedAt: LocalDateTime,
        deleted: Boolean,
        name: String,
        profileId: Long
    ) : this(
        id,
        createdAt,
        modifiedAt,
        deleted,
        0,
        name,
        profileId,
        null,
        null
    )

    // New room with a random id and both timestamps set to the current UTC time
    constructor(name: String, profileId: Long) : this(
        UUID.randomUUID().toString(),
        Dates.getUTC(),
        Dates.getUTC(),
        false,
        name,
        profileId
    )
}
