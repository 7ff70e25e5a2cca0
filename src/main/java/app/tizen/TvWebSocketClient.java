/*
 * WebSocket client whose connection runs over TLS with a CertificatePinner as its only trust
 * manager, and which starts connecting as soon as it is constructed. Of its callbacks only onClose
 * acts, telling the listener that the mouse connection closed; opens, messages and errors are not
 * passed on.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import java.net.Socket;
import java.net.URI;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import app.resources.CertificatePinner;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public final class TvWebSocketClient extends WebSocketClient implements TvSocket {
    public final TvSocketListener listener;

    @Override
    public void onClose(int code, String reason, boolean remote) {
        listener.onMouseConnectionClosed();
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onMessage(String message) {
    }

    public TvWebSocketClient(TvSocketListener listener, URI uri, CertificatePinner trustManager) {
        // Uses the RFC 6455 draft, no extra handshake headers and a connect timeout of 3000
        // milliseconds.
        super(uri, new Draft_6455(), null, 3000);
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        if (uri == null) {
            Intrinsics.checkNotNullParameter(null, "uri");
            throw null;
        }
        this.listener = listener;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Trust decisions for the server's certificate come only from the given pinner.
            sslContext.init(null, new CertificatePinner[]{trustManager}, new SecureRandom());
            Intrinsics.checkExpressionValueIsNotNull(sslContext, "sslContext");

            Socket socket = sslContext.getSocketFactory().createSocket();
            // The TLS socket must be installed before connect() runs, which is why both happen
            // here in the constructor.
            if (this.getSocket() != null) {
                throw new IllegalStateException("socket has already been set");
            }
            this.setSocket(socket);
            connect();
        } catch (Throwable thrown) {
            // Any failure, including a checked exception from SSLContext, leaves the constructor
            // unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
