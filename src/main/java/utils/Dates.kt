/*
 * One UTC clock for every timestamp the repositories stamp, as a LocalDateTime with no zone
 * attached.
 */
package utils

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

object Dates {
    /**
     * The current time in UTC, the zone every stored timestamp is in.
     */
    @JvmStatic
    fun getUTC(): LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)
}
