/*
 * Joins the three records that a programme listing needs.
 */
package pl.com.obralio.dci.domain

import com.fasterxml.jackson.annotation.JsonIgnore
import json.ObjectMapperFactory

/**
 * An EPG entry with its content and its channel.
 */
data class EpgEntry(
        val epg: Epg,
        val content: Content,
        val channel: ChannelWithLcn
) {
    /** The entry as JSON, the argument of the screen that recommends it. */
    val recommendation: String
        /**
         * A new mapper is built on every read. JsonIgnore keeps this property out of the JSON;
         * otherwise serializing would call this getter again without end.
         */
        @JsonIgnore get() = ObjectMapperFactory.create().writeValueAsString(this)
}
