/*
 * Message that carries the caller's text unchanged to the Message base.
 */
package app.core;

public final class StringMessage extends Message {
    public StringMessage(String message) {
        super(message);
    }
}
