package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import java.net.URI;

public final class TvWebSocketClientFactory implements TvSocketFactory {
    @Override
    public TvSocket createClient(TvSocketListener tvSocketListener, URI uri) {
        if (tvSocketListener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        if (uri == null) {
            Intrinsics.checkNotNullParameter(null, "uri");
            throw null;
        }

        return new TvWebSocketClient(tvSocketListener, uri);
    }
}
