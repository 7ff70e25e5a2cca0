package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * One entry of a room's playlist, in order (table playlist).
 */
data class Playlist(
        val id: Long,
        val roomId: Long,
        val contentId: Long?,
        val channelId: Long,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val order: Int
)
