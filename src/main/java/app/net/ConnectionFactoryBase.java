/*
 * Declares one factory method that returns a TvConnection bound to a listener and an address.
 */
package app.net;

import java.net.URI;

/**
 * Opens a connection to a TV at the given address, reporting to the listener.
 */
public interface ConnectionFactoryBase {
    TvConnection createConnection(MessageListener listener, URI uri);
}
