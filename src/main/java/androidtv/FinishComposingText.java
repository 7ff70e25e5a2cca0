/*
 * Payload-free packet whose bytes, the leading byte 18 and sub-code 8, are built once when the
 * class loads.
 */
package androidtv;

public final class FinishComposingText implements Packet {
    public static final FinishComposingText INSTANCE = new FinishComposingText();
    public static final byte[] bytes;

    static {
        Packets.PacketBuilder builder = new Packets.PacketBuilder((byte) 18);
        builder.putByte((byte) 8);
        bytes = builder.build();
    }

    @Override
    public byte[] encode() {
        // Returns the same array on every call, so a caller that changes it changes what later
        // calls send.
        return bytes;
    }

    @Override
    public String toString() {
        return "FinishComposingText";
    }
}
