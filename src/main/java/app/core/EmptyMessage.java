/*
 * Message whose text is always the fixed string EMPTY.
 */
package app.core;

public final class EmptyMessage extends Message {
    public EmptyMessage() {
        super("EMPTY");
    }
}
