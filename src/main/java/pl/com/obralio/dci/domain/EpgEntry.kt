package pl.com.obralio.dci.domain

/**
 * An EPG entry with its content and its channel.
 */
data class EpgEntry(
        val epg: Epg,
        val content: Content,
        val channel: ChannelWithLcn
)
