package pl.com.obralio.dci.domain

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.Time

/**
 * A reminder with what it reminds of: the programme's title, start and channel.
 */
data class ReminderDetails(
        @JsonProperty("id") val id: Long,
        @JsonProperty("time") val time: Time?,
        @JsonProperty("contentTitle") val contentTitle: String,
        @JsonProperty("startDate") val startDate: LocalDateTime,
        @JsonProperty("channelName") val channelName: String,
        @JsonProperty("channelLogo") val channelLogo: String?
)
