/*
 * The content fields a PlaylistEntry embeds; unlike in Content, releaseYear here is required.
 */
package pl.com.obralio.dci.domain

data class EmbeddableContent(
        val title: String,
        val description: String,
        val releaseYear: Int,
        val season: Int?,
        val episode: Int?,
        val cover: String?
)
