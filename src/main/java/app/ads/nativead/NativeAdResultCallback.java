/*
 * Binder interface for native ad result callbacks; it declares no methods of its own.
 */
package app.ads.nativead;

import android.os.IInterface;

public interface NativeAdResultCallback extends IInterface {
}
