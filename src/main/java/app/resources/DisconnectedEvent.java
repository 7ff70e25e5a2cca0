/*
 * Carries the cause as a plain string; the constructor accepts any value, and toString prints it
 * so logs show which reason was given.
 */
package app.resources;

/** The device is not connected; reason is "general", "unauthorized", "timeout" or "will_retry". */
public final class DisconnectedEvent implements Event {
    public final String reason;

    public DisconnectedEvent(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "DisconnectedEvent(reason=" + reason + ")";
    }
}
