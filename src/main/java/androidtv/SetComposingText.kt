/*
 * Writes the text before the position, the same order CommitText uses with sub-code 2.
 */
package androidtv

/** IME packet (type 18, sub-code 3): the text being composed and the new cursor position. */
data class SetComposingText(val text: String, val newCursorPosition: Int) : Packet {
    override fun encode(): ByteArray = Packets.PacketBuilder(18).putByte(3).putString(text).putInt(newCursorPosition).build()
}
