package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Message {
    public final String text;

    @Override
    public String toString() {
        return "Message(message='" + this.text + "')";
    }

    /**
     * The marker argument is ignored; subclasses pass null.
     */
    public Message(String text, DefaultConstructorMarker marker) {
        this.text = text;
    }
}
