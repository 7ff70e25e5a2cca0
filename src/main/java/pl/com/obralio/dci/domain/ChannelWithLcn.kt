package pl.com.obralio.dci.domain

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A channel as a room shows it: with its logical channel number and, for the current channel, the
 * channel watched before it.
 */
data class ChannelWithLcn(
        @JsonProperty("localId") val localId: Long,
        @JsonProperty("syncId") val syncId: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("logo") val logo: String?,
        @JsonProperty("beingDetected") val beingDetected: Boolean,
        @JsonProperty("lcn") val lcn: Int,
        @JsonProperty("previous") val previous: PreviousChannel?
)
