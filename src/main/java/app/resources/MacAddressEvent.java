/*
 * Holds the address as an unparsed string; the constructor neither checks its format nor rejects
 * null.
 */
package app.resources;

/** The MAC address of the TV was found (it is needed to wake the TV). */
public final class MacAddressEvent implements Event {
    public final String mac;

    public MacAddressEvent(String mac) {
        this.mac = mac;
    }
}
