/*
 * Callbacks for a TV connection: opened, closed, and each JSON message parsed as a tree.
 */
package app.net;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Receives what happens on a TV connection.
 */
public interface MessageListener {
    void onConnected();

    void onClosed();

    void onMessage(JsonNode tree);
}
