/*
 * Request for the selected text, identified by requestId and qualified by flags. encode writes
 * byte 18, sub-code 16, the id as a long, then flags. getId returns the copy of requestId taken at
 * construction, and equals and hashCode use requestId and flags only.
 */
package androidtv;

public final class GetSelectedText implements Request {
    public final int flags;
    public final long requestId;
    public final long id;

    public GetSelectedText(long requestId, int flags) {
        this.requestId = requestId;
        this.flags = flags;
        this.id = this.requestId;
    }

    @Override
    public byte[] encode() {
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 16);
        builder.putLong(this.requestId);
        builder.putInt(this.flags);
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetSelectedText) {
                GetSelectedText getSelectedText = (GetSelectedText) obj;
                if (this.requestId == getSelectedText.requestId) {
                    if (this.flags == getSelectedText.flags) {
                        return true;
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
        // Folds the long id by XOR of its halves before mixing; requestId 2 and flags 1 give
        // 2*31+1 = 63. A requestId of 1L<<32 folds to 1, the same as requestId 1.
        return ((((int) (requestId ^ (requestId >>> 32))) * 31) + this.flags);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetSelectedText(requestId=");
        sb.append(this.requestId);
        sb.append(", flags=");
        sb.append(this.flags);
        sb.append(")");
        return sb.toString();
    }
}
