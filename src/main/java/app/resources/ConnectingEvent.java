/*
 * Carries no data; the private constructor keeps INSTANCE the only object, so an == check
 * identifies it.
 */
package app.resources;

/** The device started connecting. */
public final class ConnectingEvent implements Event {
    public static final ConnectingEvent INSTANCE = new ConnectingEvent();

    private ConnectingEvent() {
    }
}
