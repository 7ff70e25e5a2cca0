package pl.com.obralio.dci.services.api.dto

import com.fasterxml.jackson.annotation.JsonProperty

/** The signed-in account as the server answers it, with the token later calls carry. */
data class UserProfileDto(
        @JsonProperty("id") val id: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("email") val email: String?,
        @JsonProperty("type") val type: String,
        @JsonProperty("token") val token: String)
