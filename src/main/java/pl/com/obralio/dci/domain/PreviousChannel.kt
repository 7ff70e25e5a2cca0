/*
 * Identifies the channel watched before, by its local id and sync id.
 */
package pl.com.obralio.dci.domain

import com.fasterxml.jackson.annotation.JsonProperty

data class PreviousChannel(
        @JsonProperty("localId") val localId: Long,
        @JsonProperty("syncId") val syncId: String
)
