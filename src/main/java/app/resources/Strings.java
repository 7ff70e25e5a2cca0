/*
 * Copies the app_name resource id into a constant; the private constructor prevents instances.
 */
package app.resources;

import pl.com.obralio.dci.R;

/** String resources the device code names. */
public final class Strings {
    public static final int app_name = R.string.app_name;

    private Strings() {
    }
}
