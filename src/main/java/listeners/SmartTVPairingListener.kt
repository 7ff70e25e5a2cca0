/*
 * Single-method callback that carries the pairing PIN as entered text.
 */
package listeners

/** Told the code the user typed from the TV's screen (SmartTVPairingFragment's PIN screen). */
interface SmartTVPairingListener {
    fun onPinEntered(pin: String)
}
