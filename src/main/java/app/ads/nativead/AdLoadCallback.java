/*
 * Binder interface through which a loaded ad arrives as an AdResponseParcel.
 */
package app.ads.nativead;

import android.os.IInterface;

public interface AdLoadCallback extends IInterface {
    void onResponse(AdResponseParcel adResponseParcel);
}
