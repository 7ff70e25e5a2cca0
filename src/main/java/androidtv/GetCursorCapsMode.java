/*
 * Request that carries a caller-chosen requestId and a modes int. encode writes byte 18, sub-code
 * 14, the id as a long and then modes. The id is copied into id at construction and returned by
 * getId, while equals and hashCode compare requestId and modes.
 */
package androidtv;

public final class GetCursorCapsMode implements Request {
    public final int modes;
    public final long requestId;
    public final long id;

    public GetCursorCapsMode(long requestId, int modes) {
        this.requestId = requestId;
        this.modes = modes;
        this.id = this.requestId;
    }

    @Override
    public byte[] encode() {
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 14);
        builder.putLong(this.requestId);
        builder.putInt(this.modes);
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetCursorCapsMode) {
                GetCursorCapsMode getCursorCapsMode = (GetCursorCapsMode) obj;
                if (this.requestId == getCursorCapsMode.requestId) {
                    if (this.modes == getCursorCapsMode.modes) {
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
        // The long id is folded into an int by XOR of its high and low halves, as Long.hashCode
        // does; requestId 1 with modes 0 gives 1*31+0 = 31.
        return ((((int) (requestId ^ (requestId >>> 32))) * 31) + this.modes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetCursorCapsMode(requestId=");
        sb.append(this.requestId);
        sb.append(", modes=");
        sb.append(this.modes);
        sb.append(")");
        return sb.toString();
    }
}
