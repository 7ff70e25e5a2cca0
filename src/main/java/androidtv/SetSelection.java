/*
 * Packet with the same shape as SetComposingRegion but sub-code 11: encode writes byte 18, 11,
 * then start and end as ints. Equality and hashing use both offsets, and their order is not
 * checked.
 */
package androidtv;

public final class SetSelection implements Packet {
    public final int end;
    public final int start;

    public SetSelection(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public byte[] encode() {
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 11);
        // start is written before end; swapping these calls changes the bytes sent.
        builder.putInt(this.start);
        builder.putInt(this.end);
        return builder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SetSelection) {
                SetSelection setSelection = (SetSelection) obj;
                if (this.start == setSelection.start) {
                    if (this.end == setSelection.end) {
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
        // A collapsed range such as start 5, end 5 hashes to 5*31+5 = 160.
        return (this.start * 31) + this.end;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SetSelection(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(")");
        return sb.toString();
    }
}
