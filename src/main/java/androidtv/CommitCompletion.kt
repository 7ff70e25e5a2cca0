package androidtv

import android.view.inputmethod.CompletionInfo

/** IME packet (type 18, sub-code 1): the completion the user picked (id, position, text, label). */
data class CommitCompletion(val completion: CompletionInfo) : Packet {
    override fun encode(): ByteArray = Packets.PacketBuilder(18).putByte(1).putLong2(completion.id)
            .putInt2(completion.position).putString(completion.text).putString(completion.label).build()
}
