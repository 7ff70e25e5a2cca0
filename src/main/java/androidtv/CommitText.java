/*
 * Packet for committing text, with value equality over text and position and a readable toString.
 */
package androidtv;

import kotlin.jvm.internal.Intrinsics;

public final class CommitText implements Packet {
    public final int newPosition;
    public final String text;

    public CommitText(String text, int newPosition) {
        // A null text is rejected here, at construction, with an exception from the Kotlin
        // runtime.
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.text = text;
        this.newPosition = newPosition;
    }

    @Override
    public byte[] encode() {
        // Byte order is fixed: type 18, sub-code 2, then the text, then the position.
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 2);
        builder.putString(this.text);
        builder.putInt(this.newPosition);
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when it is the same object or when text and newPosition both match, consistent
        // with hashCode.
        if (this != obj) {
            if (obj instanceof CommitText) {
                CommitText commitText = (CommitText) obj;
                if (Intrinsics.areEqual(this.text, commitText.text)) {
                    if (this.newPosition == commitText.newPosition) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Text hash times 31 plus position: a text hashing to 10 at position 1 gives 311.
        return (text != null ? text.hashCode() : 0) * 31 + newPosition;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CommitText(text=");
        sb.append(this.text);
        sb.append(", newPosition=");
        sb.append(this.newPosition);
        sb.append(")");
        return sb.toString();
    }
}
