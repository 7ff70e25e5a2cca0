/*
 * Holds the mode and writes it as a single int after the sub-code byte.
 */
package androidtv

/** IME packet (type 18, sub-code 6): the cursor update mode (InputConnection.CURSOR_UPDATE_*). */
data class RequestCursorUpdates(val cursorUpdateMode: Int) : Packet {
    override fun encode(): ByteArray = Packets.PacketBuilder(18).putByte(6).putInt(cursorUpdateMode).build()
}
