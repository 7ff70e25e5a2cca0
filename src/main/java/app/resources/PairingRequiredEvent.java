/*
 * Carries no data; its single INSTANCE lets listeners branch on it with == or instanceof.
 */
package app.resources;

/** The TV was reached but has not authorised this app yet: the user must accept it on the TV. */
public final class PairingRequiredEvent implements Event {
    public static final PairingRequiredEvent INSTANCE = new PairingRequiredEvent();

    private PairingRequiredEvent() {
    }
}
