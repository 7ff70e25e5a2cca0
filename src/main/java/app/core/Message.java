/*
 * Base type for bus messages, holding one immutable text. toString renders it as
 * Message(message='…').
 */
package app.core;

public abstract class Message {
    public final String text;

    @Override
    public String toString() {
        return "Message(message='" + this.text + "')";
    }

    public Message(String text) {
        this.text = text;
    }
}
