/*
 * Callback run once the mouse socket connection has closed.
 */
package app.tizen;

public interface TvSocketListener {
    void onMouseConnectionClosed();
}
