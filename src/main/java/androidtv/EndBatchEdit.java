/*
 * Singleton packet with no payload: encode builds a fresh array on each call holding the leading
 * byte 18 and sub-code 7. With no equals override, instances compare by identity, so INSTANCE is
 * the one to reuse.
 */
package androidtv;

public final class EndBatchEdit implements Packet {
    public static final EndBatchEdit INSTANCE = new EndBatchEdit();

    @Override
    public byte[] encode() {
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 7);
        return builder.build();
    }

    @Override
    public String toString() {
        return "EndBatchEdit";
    }
}
