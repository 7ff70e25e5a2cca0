/*
 * Holds a channel record that implements HasSyncId, pairing its sync fields with a name, sid,
 * optional logo and a beingDetected flag. Each secondary constructor creates a new, undeleted
 * record with a random UUID id and localId 0.
 */
package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId
import utils.Dates
import java.util.UUID

data class Channel(
        override val id: String,
        override val createdAt: LocalDateTime,
        override val modifiedAt: LocalDateTime,
        override val deleted: Boolean,
        val localId: Long,
        val name: String,
        val sid: Int,
        val logo: String?,
        val beingDetected: Boolean
) : HasSyncId {
    /**
     * createdAt and modifiedAt come from two separate Dates.getUTC() calls, so they may differ
     * slightly.
     */
    constructor(name: String, sid: Int) :
            this(UUID.randomUUID().toString(), Dates.getUTC(), Dates.getUTC(), false, 0, name, sid, null, false)

    constructor(name: String, sid: Int, logo: String?) :
    this(UUID.randomUUID().toString(), Dates.getUTC(), Dates.getUTC(), false, 0, name, sid, logo, false)

    /**
     * isChecked is stored as beingDetected.
     */
    constructor(name: String, sid: Int, logo: String?, isChecked: Boolean) :
            this(UUID.randomUUID().toString(), Dates.getUTC(), Dates.getUTC(), false, 0, name, sid, logo, isChecked)
}
