package pl.com.obralio.dci.domain

/**
 * The channel a room watches now and the one before it (table current_channel).
 */
data class CurrentChannel(
        val roomId: Long,
        val channelId: Long,
        val previousChannelId: Long?
)
