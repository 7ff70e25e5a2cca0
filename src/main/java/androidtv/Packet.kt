/*
 * The contract every message class here implements; they build their bytes with
 * Packets.PacketBuilder.
 */
package androidtv

/** A message to the TV on the remote port: the bytes it is written as (header and payload). */
interface Packet {
    fun encode(): ByteArray
}
