/*
 * Request for text after the cursor, identified by requestId and limited by length and flags.
 * encode writes byte 18, sub-code 13, the id as a long, then length and flags as ints. getId
 * returns the requestId copied at construction, and all three fields take part in equality and
 * hashing.
 */
package androidtv;

public final class GetTextAfterCursor implements Request {
    public final int flags;
    public final int length;
    public final long requestId;
    public final long id;

    public GetTextAfterCursor(long requestId, int length, int flags) {
        this.requestId = requestId;
        this.length = length;
        this.flags = flags;
        this.id = this.requestId;
    }

    @Override
    public byte[] encode() {
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 13);
        builder.putLong(this.requestId);
        // length precedes flags on the wire, matching the constructor order; swapping them changes
        // the bytes even though both are ints.
        builder.putInt(this.length);
        builder.putInt(this.flags);
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetTextAfterCursor) {
                GetTextAfterCursor getTextAfterCursor = (GetTextAfterCursor) obj;
                if (this.requestId == getTextAfterCursor.requestId) {
                    if (this.length == getTextAfterCursor.length) {
                        if (this.flags == getTextAfterCursor.flags) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        // Mixes the folded id, length and flags with factor 31: requestId 1, length 10, flags 0
        // gives (1*31+10)*31+0 = 1271.
        return ((((((int) (requestId ^ (requestId >>> 32))) * 31) + this.length) * 31) + this.flags);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetTextAfterCursor(requestId=");
        sb.append(this.requestId);
        sb.append(", length=");
        sb.append(this.length);
        sb.append(", flags=");
        sb.append(this.flags);
        sb.append(")");
        return sb.toString();
    }
}
