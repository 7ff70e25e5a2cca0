/*
 * Creates TvWebSocketClient instances for a listener and URI, sharing one CertificatePinner across
 * every client it makes; each returned client is already connecting.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import java.net.URI;

import app.resources.CertificatePinner;

public final class TvWebSocketClientFactory implements TvSocketFactory {
    /** Judges the pointer socket's certificate: the TV's own, as pinned for its main socket. */
    public final CertificatePinner trustManager;

    public TvWebSocketClientFactory(CertificatePinner trustManager) {
        this.trustManager = trustManager;
    }

    @Override
    public TvSocket createClient(TvSocketListener listener, URI uri) {
        // A null listener or uri is rejected here, before any socket is built.
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        if (uri == null) {
            Intrinsics.checkNotNullParameter(null, "uri");
            throw null;
        }

        return new TvWebSocketClient(listener, uri, trustManager);
    }
}
