/*
 * The channel id, name and optional logo that a PlaylistEntry carries.
 */
package pl.com.obralio.dci.domain

data class EmbeddableChannel(
        val id: Long,
        val name: String,
        val logo: String?
)
