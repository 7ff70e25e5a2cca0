/*
 * Answers every M-SEARCH at once, echoes back whatever ST it names and never sends NOTIFY
 * announcements. A UPnP device answers only search targets it has, waits a random delay of up to
 * MX seconds first, and announces itself when it joins.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for a TV's UPnP side, not the device: answers an SSDP M-SEARCH sent to host:port (UDP) with a unicast reply
 * whose LOCATION is a device description served over HTTP on the same host (friendlyName and UDN).
 */
public final class SsdpResponder implements Closeable {
    public final String udn = "uuid:" + UUID.randomUUID();
    private final DatagramSocket socket;
    private final HttpServer http;

    public SsdpResponder(String host, int port, String friendlyName) throws Exception {
        InetAddress address = InetAddress.getByName(host);
        byte[] description = ("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:tvdevice:1</deviceType><friendlyName>" + friendlyName
                + "</friendlyName><UDN>" + udn + "</UDN></device></root>").getBytes(StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress(address, 0), 0);
        http.createContext("/description.xml", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, description.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(description);
            }
        });
        http.start();
        String location = "http://" + host + ":" + http.getAddress().getPort() + "/description.xml";
        socket = new DatagramSocket(new InetSocketAddress(address, port));
        Thread thread = new Thread(() -> answer(location), "standin ssdp " + host + ":" + port);
        thread.setDaemon(true);
        thread.start();
    }

    private void answer(String location) {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!request.startsWith("M-SEARCH")) continue;
                String st = "upnp:rootdevice";
                for (String line : request.split("\r\n")) {
                    if (line.toUpperCase().startsWith("ST:")) st = line.substring(3).trim();
                }
                byte[] reply = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location
                        + "\r\nSERVER: Linux UPnP/1.1 standin/1.0\r\nST: " + st + "\r\nUSN: " + udn + "::" + st + "\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (Exception e) {
                if (socket.isClosed()) return;
            }
        }
    }

    /** The UDP port it answers on (useful when it was given port 0). */
    public int port() {
        return socket.getLocalPort();
    }

    @Override
    public void close() {
        socket.close();
        http.stop(0);
    }
}
