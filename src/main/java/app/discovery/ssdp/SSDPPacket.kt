/*
 * Parses the text of an SSDP datagram into a header map. It decodes the bytes as ASCII, skips the
 * start line, and splits the rest into lines ended by CRLF or LF. Each name-value pair is stored
 * under its upper-cased name, so a lookup such as "LOCATION" matches a header of any case.
 */
package app.discovery.ssdp

import java.net.DatagramPacket
import java.nio.charset.StandardCharsets

class SSDPPacket(packet: DatagramPacket) {

    /**
     * A repeated header name keeps its last value.
     */
    val headers = mutableMapOf<String, String>()

    init {
        // Only the received length is decoded, not the whole buffer.
        val data = String(packet.data, 0, packet.length, ASCII_CHARSET)
        parseHeaders(data)
    }

    @Suppress("SameParameterValue")
    private fun parseHeaders(data: String) {
        var lineEnd = data.indexOf("\r\n")
        // CRLF is searched for first, otherwise LF; with neither, the packet has no headers and
        // the map stays empty.
        var start = if (lineEnd != -1) { lineEnd + 2 } else { lineEnd = data.indexOf("\n"); if (lineEnd != -1) lineEnd + 1 else -1 }
        if (start < 0) { return }
        // The result is discarded; the start line is not stored.
        data.substring(0, lineEnd) // Start line
        while (start < data.length) {
            val end: Int
            val line: String = run {
                val crlf = data.indexOf("\r\n", start)
                if (crlf != -1) {
                    end = crlf + 2
                    data.substring(start, crlf)
                } else {
                    val lf = data.indexOf("\n", start)
                    // A last line with no terminator is dropped, for example "ST: x" at the very
                    // end.
                    if (lf == -1) return
                    end = lf + 1
                    data.substring(start, lf)
                }
            }
            start = end
            val index = line.indexOf(':')
            // Lines without a colon, including the blank line after the headers, are skipped.
            if (index == -1) {
                continue
            }
            headers[line.substring(0, index).toUpperAscii()] = line.substring(index + 1).trim { it <= ' ' }
        }
    }

    companion object {
        private val ASCII_CHARSET = StandardCharsets.US_ASCII

        /**
         * Changes only a to z, so the result does not depend on the default locale; for example
         * "Location" becomes "LOCATION".
         */
        private fun String.toUpperAscii(): String {
            val chars = toCharArray()
            chars.forEachIndexed { i, ch ->
                if (ch in 'a'..'z') {
                    chars[i] = 'A' + (ch - 'a')
                }
            }
            return String(chars)
        }
    }
}
