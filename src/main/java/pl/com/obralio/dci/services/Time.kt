package pl.com.obralio.dci.services

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.temporal.ChronoUnit

/**
 * An amount of time, such as how long before a programme a reminder fires. Stored as the
 * re_time_value and re_time_unit columns.
 */
data class Time(@JsonProperty("value") val value: Int,
                @JsonProperty("unit") val unit: ChronoUnit)
