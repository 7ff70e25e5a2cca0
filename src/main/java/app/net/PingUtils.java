/*
 * Holds a shared filter for MAC lookup results; the private constructor allows no instances.
 */
package app.net;

import io.reactivex.functions.Predicate;

public final class PingUtils {
    /** Keeps a MAC address lookup's result only when an address was found. */
    public static final Predicate<String> RESULT_FILTER = mac -> !mac.isEmpty();

    private PingUtils() {
    }
}
