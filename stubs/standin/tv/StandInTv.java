/*
 * Stand-in TV (not a real TV): what the stand-in TVs share. Each one listens on its own loopback
 * address, on the ports the real set uses, records what the app sends it, and answers an SSDP search
 * sent to its SSDP port (standin.SsdpResponder).
 */
package standin.tv;

import standin.SsdpResponder;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.java_websocket.WebSocket;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

public abstract class StandInTv implements AutoCloseable {
    public final String host;
    public final String name;
    /** What the app sent, one entry a key, request or button, in arrival order. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final SsdpResponder ssdp;

    protected StandInTv(String host, String name) throws Exception {
        this.host = host;
        this.name = name;
        ssdp = new SsdpResponder(host, 0, name);
    }

    /** The SSDP port: the app's SSDP target setting is host:this port. */
    public int ssdpPort() {
        return ssdp.port();
    }

    /** The next thing the app sent, waiting up to ten seconds; null if nothing came. */
    public String next() throws InterruptedException {
        return received.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() throws Exception {
        ssdp.close();
    }

    /** A loopback address of 127.0.0.0/8 picked at random, so that stand-ins run side by side. */
    public static String randomLoopbackAddress() {
        Random random = new Random();
        return "127.0." + (2 + random.nextInt(250)) + "." + (2 + random.nextInt(250));
    }

    /** A TLS server context with a fresh self-signed certificate, as a TV has. */
    public static SSLContext selfSignedTls(String commonName) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X500Name subject = new X500Name("CN=" + commonName);
        long now = System.currentTimeMillis();
        Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(subject,
                BigInteger.valueOf(now), new Date(now - 86_400_000L), new Date(now + 3_650L * 86_400_000L), subject, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        char[] password = "standin".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("tv", keys.getPrivate(), password, new Certificate[]{certificate});
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(store, password);
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** A WebSocket server over TLS (wss) with a self-signed certificate, started and listening on return. */
    public abstract static class TlsServer extends WebSocketServer {
        private final CountDownLatch started = new CountDownLatch(1);

        protected TlsServer(String host, int port) {
            super(new InetSocketAddress(host, port));
            setReuseAddr(true);
        }

        public TlsServer startTls(String commonName) throws Exception {
            return startTls(selfSignedTls(commonName));
        }

        /** Starts with the given TLS context: a TV serves all its sockets with its one certificate. */
        public TlsServer startTls(SSLContext tls) throws Exception {
            setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
            start();
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("wss server did not start on " + getAddress());
            }
            return this;
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onError(WebSocket connection, Exception e) {
            if (connection == null) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        }
    }
}
