/*
 * Models a device record that Jackson maps to JSON and that takes part in sync. A convenience
 * constructor fills the sync fields for a brand-new device, and a display label is built from its
 * type and name.
 */
package pl.com.obralio.dci.domain

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId
import pl.com.obralio.dci.services.api.domain.Synchronizable
import utils.Dates

data class Device(
        @JsonProperty("id")
        override val id: String,

        @JsonProperty("createdAt")
        override val createdAt: LocalDateTime,

        @JsonProperty("modifiedAt")
        override val modifiedAt: LocalDateTime,

        @JsonProperty("deleted")
        override val deleted: Boolean,

        @JsonProperty("localId")
        override val localId: Long,

        @JsonProperty("type")
        val type: DeviceType,

        @JsonProperty("name")
        val name: String) :
        Synchronizable, HasSyncId, IDevice {

    /**
     * Computed once per instance from the overridden toString. Because it sits outside the primary
     * constructor, it is left out of equals, hashCode and copy arguments, though copy recomputes
     * it.
     */
    override val readableName: String = toString()

    /**
     * Creates a new record: a random UUID id, both timestamps read from Dates.getUTC(), not
     * deleted, and localId 0.
     */
    constructor(type: DeviceType, name: String) : this(
            id = UUID.randomUUID().toString(),
            createdAt = Dates.getUTC(),
            modifiedAt = Dates.getUTC(),
            deleted = false,
            localId = 0,
            type = type,
            name = name
    )

    override fun toString() = "${type.name} $name"
}
