package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * The EPG entry airing now on a channel.
 */
data class CurrentContent(
        val epgId: Long,
        val contentId: Long,
        val channelId: Long,
        val startDate: LocalDateTime,
        val endDate: LocalDateTime
)
