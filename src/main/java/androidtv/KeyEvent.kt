/*
 * A value type encoded on demand.
 */
package androidtv

/** A key going down or up (type 2): the packet id, the Android key code and the action (KeyEvent.ACTION_DOWN/UP). */
data class KeyEvent(val requestId: Long, val key: Int, val state: Int) : Packet {
    /**
     * The id goes first as a long, then the key and state as ints.
     */
    override fun encode(): ByteArray = Packets.PacketBuilder(Packets.MessageType.KEY_EVENT.code)
            .putLong(requestId).putInt(key).putInt(state).build()
}
