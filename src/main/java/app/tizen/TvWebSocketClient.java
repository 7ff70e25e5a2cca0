package app.tizen;

import java.net.Socket;
import java.net.URI;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import app.net.TrustAllManager;

public final class TvWebSocketClient extends ue.a implements TvSocket {
    public final TvSocketListener listener;

    @Override
    public void a(int code, String reason, boolean remote) {
        ((WebOsTv) listener).onMouseConnectionClosed();
    }

    @Override
    public void a(ze.g handshake) {
    }

    @Override
    public void a(Exception exception) {
    }

    @Override
    public void a(String message) {
    }

    public TvWebSocketClient(TvSocketListener tvSocketListener, URI uri) {
        super(uri, new ve.b(), null, 3000);
        if (tvSocketListener == null) {
            ta.i.a("listener");
            throw null;
        }
        if (uri == null) {
            ta.i.a("uri");
            throw null;
        }
        this.listener = tvSocketListener;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustAllManager[]{TrustAllManager.instance}, new SecureRandom());
            ta.i.a(sslContext, "sslContext");

            Socket socket = sslContext.getSocketFactory().createSocket();
            if (this.X != null) {
                throw new IllegalStateException("socket has already been set");
            }
            this.X = socket;
            h();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
