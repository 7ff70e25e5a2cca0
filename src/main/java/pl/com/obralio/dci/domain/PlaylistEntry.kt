package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * A playlist entry as shown: its channel and, when known, its content.
 */
data class PlaylistEntry(
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val channel: EmbeddableChannel,
        val content: EmbeddableContent?
)
