package app.tizen;

import java.net.URI;

public final class TvWebSocketClientFactory implements TvSocketFactory {
    @Override
    public TvSocket createClient(TvSocketListener tvSocketListener, URI uri) {
        if (tvSocketListener == null) {
            ta.i.a("listener");
            throw null;
        }
        if (uri == null) {
            ta.i.a("uri");
            throw null;
        }

        return new TvWebSocketClient(tvSocketListener, uri);
    }
}
