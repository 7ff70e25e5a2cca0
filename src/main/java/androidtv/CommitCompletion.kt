/*
 * Copies a CompletionInfo into an IME packet at encode time, writing its fields in a fixed order
 * after the sub-code.
 */
package androidtv

import android.view.inputmethod.CompletionInfo

/** IME packet (type 18, sub-code 1): the completion the user picked (id, position, text, label). */
data class CommitCompletion(val completion: CompletionInfo) : Packet {
    override fun encode(): ByteArray = Packets.PacketBuilder(18).putByte(1).putLong(completion.id)
            .putInt(completion.position).putString(completion.text).putString(completion.label).build()
}
