package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * A detection decision of a profile: from one channel to another, and when (table
 * detection_decision).
 */
data class DetectionDecision(
        val id: Long,
        val occurred: LocalDateTime,
        val profileId: Long,
        val fromChannelId: Long,
        val toChannelId: Long
)
