/*
 * Single factory method that opens a socket for a URI and reports closing to the listener.
 */
package app.tizen;

import java.net.URI;

/**
 * Opens the webOS pointer socket at the address the TV gave.
 */
public interface TvSocketFactory {
    TvSocket createClient(TvSocketListener listener, URI uri);
}
