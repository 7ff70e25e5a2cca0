/*
 * A stateless singleton event; the private constructor leaves INSTANCE as the only value, so
 * identity checks suffice.
 */
package app.resources;

/** The TV issued a client id (token, client key): the device's getClientId() is to be kept. */
public final class ClientIdChangedEvent implements Event {
    public static final ClientIdChangedEvent INSTANCE = new ClientIdChangedEvent();

    private ClientIdChangedEvent() {
    }
}
