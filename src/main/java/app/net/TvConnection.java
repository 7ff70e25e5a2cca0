/*
 * Returned by ConnectionFactoryBase.createConnection; events come back through MessageListener.
 */
package app.net;

/**
 * An open connection to a TV: sends text frames and closes.
 */
public interface TvConnection {
    void send(String text);

    void close();
}
