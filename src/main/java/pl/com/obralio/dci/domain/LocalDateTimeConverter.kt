/*
 * Stores date-times as epoch milliseconds and reads them back in UTC, so values round-trip.
 */
package pl.com.obralio.dci.domain

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/**
 * Room type converter: a UTC LocalDateTime is stored as its epoch milliseconds.
 */
class LocalDateTimeConverter {
    /**
     * Example: 1970-01-01T00:00:01 becomes 1000 and back again; any part smaller than a
     * millisecond is dropped.
     */
    fun fromLocalDateTime(value: LocalDateTime?): Long? = value?.toInstant(ZoneOffset.UTC)?.toEpochMilli()

    fun toLocalDateTime(value: Long?): LocalDateTime? =
            value?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }
}
