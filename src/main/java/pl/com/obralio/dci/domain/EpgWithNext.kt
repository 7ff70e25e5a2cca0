/*
 * epg is lateinit and throws if read before it is set; next may stay null.
 */
package pl.com.obralio.dci.domain

/**
 * An EPG entry and the entry that follows it on the same channel, if known.
 */
class EpgWithNext {
    lateinit var epg: EpgEntry

    var next: EpgNextEntry? = null
}
