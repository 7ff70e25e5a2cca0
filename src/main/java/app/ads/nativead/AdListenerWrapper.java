/*
 * Implements AdEventListener with no members; the constructor takes an AdListenerDelegate and
 * stores nothing.
 */
package app.ads.nativead;

import listeners.AdEventListener;

public final class AdListenerWrapper implements AdEventListener {
    public AdListenerWrapper(AdListenerDelegate adListener) {
    }
}
