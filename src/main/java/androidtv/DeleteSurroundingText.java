/*
 * Describes a request to delete text around the cursor as a packet: it stores how many characters
 * to remove before and after the cursor. encode writes the leading byte 18, sub-code 4, then the
 * two counts as ints through Packets.PacketBuilder. Equality and hashing use both counts, so two
 * deletions of the same sizes are interchangeable as keys.
 */
package androidtv;

public final class DeleteSurroundingText implements Packet {
    public final int afterLength;
    public final int beforeLength;

    public DeleteSurroundingText(int beforeLength, int afterLength) {
        this.beforeLength = beforeLength;
        this.afterLength = afterLength;
    }

    @Override
    public byte[] encode() {
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 4);
        // beforeLength goes out first even though afterLength is declared first; swapping these
        // two calls changes the bytes sent.
        builder.putInt(this.beforeLength);
        builder.putInt(this.afterLength);
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeleteSurroundingText) {
                DeleteSurroundingText deleteSurroundingText = (DeleteSurroundingText) obj;
                if (this.beforeLength == deleteSurroundingText.beforeLength) {
                    if (this.afterLength == deleteSurroundingText.afterLength) {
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
        // For beforeLength 2 and afterLength 3 this gives 2*31+3 = 65.
        return (this.beforeLength * 31) + this.afterLength;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeleteSurroundingText(beforeLength=");
        sb.append(this.beforeLength);
        sb.append(", afterLength=");
        sb.append(this.afterLength);
        sb.append(")");
        return sb.toString();
    }
}
