/*
 * Write side of the app's message bus; the screens read what is published through MessageSource.
 */
package app.core;

/**
 * Where the app posts a message for the user to see (such as "current channel: X").
 */
public interface MessagePublisher {
    void publish(Message message);
}
