/*
 * Holds one int and writes it as the whole payload after the sub-code byte.
 */
package androidtv

/** IME packet (type 18, sub-code 5): the editor action (EditorInfo.IME_ACTION_*) the keyboard's action key asks for. */
data class PerformEditorAction(val editorAction: Int) : Packet {
    override fun encode(): ByteArray = Packets.PacketBuilder(18).putByte(5).putInt(editorAction).build()
}
