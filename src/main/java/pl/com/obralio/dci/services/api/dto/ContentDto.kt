/*
 * A programme's content as the server sends it, with HasSyncId's sync fields. Release year,
 * season, episode and cover are nullable, so content lacking them still reads, while title and
 * description are declared non-null.
 */
package pl.com.obralio.dci.services.api.dto

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.domain.HasSyncId

data class ContentDto(
        @JsonProperty("id") override val id: String,
        @JsonProperty("createdAt") override val createdAt: LocalDateTime,
        @JsonProperty("modifiedAt") override val modifiedAt: LocalDateTime,
        @JsonProperty("deleted") override val deleted: Boolean,
        @JsonProperty("title") val title: String,
        @JsonProperty("description") val description: String,
        @JsonProperty("releaseYear") val releaseYear: Int?,
        @JsonProperty("season") val season: Int?,
        @JsonProperty("episode") val episode: Int?,
        @JsonProperty("cover") val cover: String?): HasSyncId
