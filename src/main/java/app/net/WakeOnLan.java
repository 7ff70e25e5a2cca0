/*
 * Builds and sends a Wake-on-LAN packet as a Callable, so it can be run through fromCallable or an
 * executor.
 */
package app.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Sends a Wake-on-LAN magic packet (six 0xFF bytes, then the MAC address sixteen times) to the TV.
 */
public final class WakeOnLan implements Callable<Unit> {
    public static final int PORT = 9;

    public final String ip;
    public final String mac;

    public WakeOnLan(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    @Override
    public Unit call() throws Exception {
        // Accepts colon or dash separators; each part is read as one hex byte.
        String[] parts = mac.split("[:-]");
        // For a six-part address this is 6 + 16 * 6 = 102 bytes; the modulo below repeats the
        // parts sixteen times.
        byte[] packet = new byte[6 + 16 * parts.length];
        for (int i = 0; i < 6; i++) {
            packet[i] = (byte) 0xff;
        }
        for (int i = 6; i < packet.length; i++) {
            packet[i] = (byte) Integer.parseInt(parts[(i - 6) % parts.length], 16);
        }
        // try-with-resources closes the socket even when send throws.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(ip), PORT));
        }
        return Unit.INSTANCE;
    }
}
