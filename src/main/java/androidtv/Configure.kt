/*
 * Holds the values it is built with and encodes them; it has no behaviour of its own.
 */
package androidtv

/** Sent first on the remote port (type 0): the touch area, pointer count, a flag byte and this phone's identifier. */
data class Configure(val touchPathWidth: Int, val touchPathHeight: Int, val maxPointers: Byte, val b2: Byte, val identifier: String) : Packet {
    /**
     * Written in declaration order after the CONFIGURE code: two ints, two bytes, then the string.
     */
    override fun encode(): ByteArray = Packets.PacketBuilder(Packets.MessageType.CONFIGURE.code)
            .putInt(touchPathWidth).putInt(touchPathHeight).putByte(maxPointers).putByte(b2).putString(identifier).build()
}
