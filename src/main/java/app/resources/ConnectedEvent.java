/*
 * One shared INSTANCE exists, since the constructor is private, so listeners can recognise this
 * event with ==.
 */
package app.resources;

/** The device is connected and takes keys. */
public final class ConnectedEvent implements Event {
    public static final ConnectedEvent INSTANCE = new ConnectedEvent();

    private ConnectedEvent() {
    }
}
