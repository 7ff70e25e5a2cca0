/*
 * A stateless packet kept as a single object; its bytes never change between sends.
 */
package androidtv

/** IME packet (type 18, sub-code 0): the edits that follow, up to EndBatchEdit, belong together. */
object BeginBatchEdit : Packet {
    override fun encode(): ByteArray = Packets.PacketBuilder(18).putByte(0).build()

    override fun toString(): String = "BeginBatchEdit"
}
