package standin.server;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the content-change notification WebSocket of the app's server (notification_service_base_url, path
 * /notifications): a client sends its token as a text frame and is answered Authenticated, or NotAuthenticated for a
 * token the stand-in server did not issue; authenticated clients get a Ping every 30 s and the frames that a control
 * call of the stand-in server asks for. The ad detection that makes the real server send them is not rebuilt.
 */
final class NotificationSocket extends WebSocketServer {
    private final StandInServer server;
    private final Map<WebSocket, StandInServer.Account> clients = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pings = Executors.newSingleThreadScheduledExecutor(run -> {
        Thread thread = new Thread(run, "notification-pings");
        thread.setDaemon(true);
        return thread;
    });
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    /** Listening on return; a BindException when the port is taken. */
    NotificationSocket(StandInServer server, int port) throws Exception {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("notification socket did not start");
        if (failure != null) throw (BindException) new BindException(failure.getMessage()).initCause(failure);
        pings.scheduleAtFixedRate(() -> clients.keySet().forEach(client -> client.send("Ping")), 30, 30, TimeUnit.SECONDS);
    }

    /** Sends the frame to each socket the account signed in on; answers how many there are. */
    int send(StandInServer.Account account, String frame) {
        int sent = 0;
        for (Map.Entry<WebSocket, StandInServer.Account> client : clients.entrySet())
            if (client.getValue() == account && client.getKey().isOpen()) {
                client.getKey().send(frame);
                sent++;
            }
        return sent;
    }

    void close() throws InterruptedException {
        pings.shutdownNow();
        stop(1000);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().equals("/notifications")) connection.close(1008, "No such socket");
    }

    /** Each text frame from the app is its token: on open, and again on every change of the profile. */
    @Override
    public void onMessage(WebSocket connection, String token) {
        StandInServer.Account account;
        synchronized (server) {
            account = server.tokens.get(token.trim());
        }
        if (account == null) {
            clients.remove(connection);
            connection.send("NotAuthenticated");
        } else {
            clients.put(connection, account);
            connection.send("Authenticated");
        }
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        clients.remove(connection);
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
        if (connection == null) {
            failure = e;
            started.countDown();
        }
    }
}
