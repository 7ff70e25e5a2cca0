/*
 * Creates TvConnection objects for a given listener and URI, each one a new TlsWebSocketClient
 * that uses the CertificatePinner passed to the constructor.
 */
package app.net;

import app.resources.CertificatePinner;

import java.net.URI;

public final class ConnectionFactory implements ConnectionFactoryBase {
    public final CertificatePinner trustManager;

    public ConnectionFactory(CertificatePinner trustManager) {
        this.trustManager = trustManager;
    }

    @Override
    public TvConnection createConnection(MessageListener listener, URI uri) {
        return new TlsWebSocketClient(trustManager, listener, uri);
    }
}
