/*
 * A stateless single object, queued by AndroidTV whenever the TV pings.
 */
package androidtv

/** The answer to the TV's PING (type 21), with no payload. */
object Pong : Packet {
    override fun encode(): ByteArray = Packets.PacketBuilder(Packets.MessageType.PONG.code).build()

    override fun toString(): String = "Pong"
}
