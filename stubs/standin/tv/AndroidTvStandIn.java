/*
 * Runs two TLS servers that share one self-signed key and certificate, plus an SSDP responder;
 * start() opens all three and close() shuts every server, accepted socket and the responder
 * through the open list. A phone's key joins paired only when pair() gets back the secret for the
 * shown code, and PhoneTrust checks that set during the remote port's handshake, so a phone must
 * finish pairing before the remote port accepts it. remote() stores the newest connection's stream
 * in phone, so ping, showIme, hideIme and IME replies all go to the most recent phone and are
 * dropped before any phone has connected. ime() and text() both lock the object while they touch
 * the text field.
 */
package standin.tv;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.SsdpResponder;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for an Android TV, not the device: a plain server on this machine that lets the app's Android TV client run.
 * Pairing port (TLS, client certificate asked): JSON messages with a 4-byte length; it prints the 4-character code it
 * "shows" and trusts the phone's key once the secret for that code comes back. Remote port (TLS, paired phones only):
 * packets of [1][type][16-bit length][payload]; it answers configure, pings the phone, keeps the key codes pressed
 * and applies IME edits to a text field of its own, whose content it reports back when asked. It answers an SSDP
 * search sent to host:ssdpPort.
 */
public final class AndroidTvStandIn implements Closeable {
    public final String host;
    public final int pairingPort;
    public final int remotePort;
    public final int ssdpPort;
    /** Key codes pressed (ACTION_DOWN) on the remote port, in order. */
    public final List<Integer> keys = new CopyOnWriteArrayList<>();
    public final AtomicInteger pongs = new AtomicInteger();
    /** The code the TV shows while pairing; null before a pairing reaches that step. */
    public volatile String pin;

    private static final char[] PASSWORD = "standin".toCharArray();
    private final KeyPair keyPair;
    private final X509Certificate certificate;
    private final Set<PublicKey> paired = ConcurrentHashMap.newKeySet();
    private final List<Closeable> open = new CopyOnWriteArrayList<>();
    private final ObjectMapper mapper = new ObjectMapper();
    private final StringBuilder text = new StringBuilder();
    private int cursor;
    private int composingStart = -1;
    private int composingEnd = -1;
    private volatile OutputStream phone;

    public AndroidTvStandIn(String host, int pairingPort, int remotePort, int ssdpPort) throws Exception {
        this.host = host;
        this.pairingPort = pairingPort;
        this.remotePort = remotePort;
        this.ssdpPort = ssdpPort;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Android TV stand-in");
        long now = System.currentTimeMillis();
        certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
                BigInteger.valueOf(now), new Date(now - 86_400_000L), new Date(now + 86_400_000L), name, keyPair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
    }

    public static void main(String[] args) throws Exception {
        AndroidTvStandIn tv = new AndroidTvStandIn(args.length > 0 ? args[0] : "127.0.0.1", 6467, 6466, 1900).start();
        System.out.println("Android TV stand-in on " + tv.host + ": pairing " + tv.pairingPort + ", remote " + tv.remotePort + ", SSDP " + tv.ssdpPort);
        while (true) {
            Thread.sleep(5000);
            tv.ping();
        }
    }

    public AndroidTvStandIn start() throws Exception {
        serve(pairingPort, false);
        serve(remotePort, true);
        open.add(new SsdpResponder(host, ssdpPort, "Android TV stand-in"));
        return this;
    }

    public synchronized String text() {
        return text.toString();
    }

    /** Sends PING (20); the phone answers PONG (21), counted in pongs. */
    public void ping() throws IOException {
        send(20, new byte[0]);
    }

    /** Asks the phone for a keyboard (SHOW_IME, 5) on a field holding this TV's text. */
    public void showIme() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1); // inputType: text
        out.writeInt(6); // imeOptions: done
        for (String s : new String[]{null, null}) putString(out, s); // private options, action label
        String field = text();
        for (int i : new int[]{0, field.length(), field.length(), 0}) out.writeInt(i); // action, selection, caps
        for (String s : new String[]{"Search", null, "standin.tv"}) putString(out, s); // hint, label, package
        out.writeInt(1);
        putString(out, "search");
        out.write(new byte[]{1, 0});
        putExtractedText(out, field);
        send(5, bytes.toByteArray());
    }

    public void hideIme() throws IOException {
        send(6, new byte[0]);
    }

    @Override
    public void close() throws IOException {
        for (Closeable closeable : open) closeable.close();
    }

    private void serve(int port, boolean pairedOnly) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("tv", keyPair.getPrivate(), PASSWORD, new X509Certificate[]{certificate});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), new TrustManager[]{new PhoneTrust(pairedOnly)}, new SecureRandom());
        SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 5, InetAddress.getByName(host));
        server.setNeedClientAuth(true);
        open.add(server);
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    SSLSocket socket = (SSLSocket) server.accept();
                    open.add(socket);
                    new Thread(() -> handle(socket, pairedOnly), "standin.tv " + port).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin.tv accept " + port);
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(SSLSocket socket, boolean remote) {
        try (Socket s = socket) {
            socket.startHandshake();
            if (remote) remote(socket); else pair(socket);
        } catch (IOException e) {
            // the phone went away, or its certificate was refused
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pair(SSLSocket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        PublicKey phoneKey = socket.getSession().getPeerCertificates()[0].getPublicKey();
        byte[] secret = null;
        while (true) {
            byte[] frame = new byte[in.readInt()];
            in.readFully(frame);
            JsonNode message = mapper.readTree(frame);
            ObjectNode payload = mapper.createObjectNode();
            int type = message.path("type").asInt();
            if (type == 20) {
                payload.set("input_encodings", mapper.readTree("[{\"type\":3,\"symbol_length\":4}]"));
                payload.set("output_encodings", payload.get("input_encodings"));
                payload.put("preferred_role", 1);
            } else if (type == 30) {
                byte nonce = (byte) new SecureRandom().nextInt(256);
                secret = secret(phoneKey, nonce);
                pin = String.format("%02X%02X", secret[0], nonce);
                System.out.println("Android TV stand-in: pairing code " + pin);
            } else if (type == 40) {
                boolean right = secret != null && Arrays.equals(secret, Base64.getDecoder().decode(message.path("payload").path("secret").asText()));
                if (right) paired.add(phoneKey);
                writeMessage(out, right ? 200 : 402, 41, payload);
                return;
            }
            writeMessage(out, type == 10 || type == 20 || type == 30 ? 200 : 400, type == 20 ? 20 : type + 1, payload);
        }
    }

    private byte[] secret(PublicKey phoneKey, byte nonce) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (PublicKey key : new PublicKey[]{phoneKey, keyPair.getPublic()}) {
            digest.update(unsigned(((RSAPublicKey) key).getModulus()));
            digest.update(unsigned(((RSAPublicKey) key).getPublicExponent()));
        }
        digest.update(nonce);
        return digest.digest();
    }

    private static byte[] unsigned(BigInteger number) {
        byte[] bytes = number.toByteArray();
        return bytes.length > 1 && bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private void writeMessage(DataOutputStream out, int status, int type, JsonNode payload) throws IOException {
        ObjectNode message = mapper.createObjectNode().put("protocol_version", 1).put("status", status).put("type", type);
        message.set("payload", payload);
        byte[] bytes = mapper.writeValueAsBytes(message);
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    private void remote(SSLSocket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        phone = socket.getOutputStream();
        while (true) {
            in.readUnsignedByte(); // protocol version
            int type = in.readUnsignedByte();
            byte[] payload = new byte[in.readUnsignedShort()];
            in.readFully(payload);
            ByteBuffer packet = ByteBuffer.wrap(payload);
            if (type == 0) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(1);
                putString(out, "standin.tv");
                send(7, bytes.toByteArray());
            } else if (type == 2) {
                packet.getLong();
                int key = packet.getInt();
                if (packet.getInt() == 0) keys.add(key);
            } else if (type == 21) {
                pongs.incrementAndGet();
            } else if (type == 18) {
                ime(packet);
            }
        }
    }

    /** Applies an IME packet (type 18) to this TV's text field, answering the queries (replies 22 to 26). */
    private synchronized void ime(ByteBuffer packet) throws IOException {
        int code = packet.get();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream reply = new DataOutputStream(bytes);
        if (code == 2 || code == 3) { // commit text, set composing text
            String value = getString(packet);
            int start = composingStart >= 0 ? composingStart : cursor;
            text.replace(start, composingStart >= 0 ? composingEnd : cursor, value);
            cursor = start + value.length();
            composingStart = code == 3 ? start : -1;
            composingEnd = code == 3 ? cursor : -1;
        } else if (code == 4) { // delete surrounding text
            int before = Math.min(packet.getInt(), cursor);
            text.delete(cursor, Math.min(text.length(), cursor + packet.getInt()));
            text.delete(cursor - before, cursor);
            cursor -= before;
            composingStart = composingEnd = -1;
        } else if (code == 8) {
            composingStart = composingEnd = -1;
        } else if (code == 10 || code == 11) { // composing region, selection
            int start = Math.max(0, Math.min(packet.getInt(), text.length()));
            int end = Math.max(start, Math.min(packet.getInt(), text.length()));
            if (code == 10) { composingStart = start; composingEnd = end; } else cursor = start;
        } else if (code >= 12 && code <= 16) {
            reply.writeLong(packet.getLong());
            if (code == 12) putString(reply, text.substring(Math.max(0, cursor - packet.getInt()), cursor));
            else if (code == 13) putString(reply, text.substring(cursor, Math.min(text.length(), cursor + packet.getInt())));
            else if (code == 14) reply.writeInt(0);
            else if (code == 15) putExtractedText(reply, text.toString());
            else putString(reply, null);
            send(code + 10, bytes.toByteArray());
        }
    }

    private void send(int type, byte[] payload) throws IOException {
        OutputStream out = phone;
        if (out == null) return;
        byte[] packet = ByteBuffer.allocate(4 + payload.length).put((byte) 1).put((byte) type).putShort((short) payload.length).put(payload).array();
        synchronized (out) {
            out.write(packet);
            out.flush();
        }
    }

    private static String getString(ByteBuffer packet) {
        if (packet.get() != 0) return null;
        byte[] bytes = new byte[packet.getInt()];
        packet.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void putString(DataOutputStream out, String value) throws IOException {
        out.writeByte(value == null ? 1 : 0);
        if (value == null) return;
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private void putExtractedText(DataOutputStream out, String value) throws IOException {
        out.writeByte(0);
        putString(out, value);
        for (int i : new int[]{0, -1, -1, cursor, cursor, 0}) out.writeInt(i); // start, partial range, selection, flags
    }

    /** Pairing trusts any phone certificate; the remote port only the keys that paired. */
    private final class PhoneTrust implements X509TrustManager {
        private final boolean pairedOnly;

        PhoneTrust(boolean pairedOnly) {
            this.pairedOnly = pairedOnly;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (pairedOnly && !paired.contains(chain[0].getPublicKey())) throw new CertificateException("Not paired");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("Not a client");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
