/*
 * Packet carrying a single boolean. Unlike the text-editing packets, its leading byte comes from
 * Packets.MessageType.INTERACTIVE.getCode() rather than 18, and no sub-code follows.
 */
package androidtv;

public final class Interactive implements Packet {
    public final boolean value;

    @Override
    public byte[] encode() {
        Packets.PacketBuilder builder = new Packets.PacketBuilder(Packets.MessageType.INTERACTIVE.getCode());
        // The flag becomes one byte, 1 for true and 0 for false, written into the buffer returned
        // by Packets.INSTANCE.getBuffer().
        Packets.INSTANCE.getBuffer().put(this.value ? (byte) 1 : 0);
        return builder.build();
    }

    public Interactive(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Interactive) || this.value != ((Interactive) obj).value) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0, in step with equality on value.
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Interactive(value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }
}
