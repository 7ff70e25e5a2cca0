package pl.com.obralio.dci.domain

import org.threeten.bp.LocalDateTime

/**
 * A channel in a room under its logical channel number, lcn (table room_channel).
 */
data class RoomChannel(
        val createdAt: LocalDateTime,
        val modifiedAt: LocalDateTime,
        val deleted: Boolean,
        val roomId: Long,
        val channelId: Long,
        val lcn: Int
)
