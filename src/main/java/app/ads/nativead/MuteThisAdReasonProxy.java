/*
 * Client-side proxy for an IBinder under the mute-this-ad-reason interface descriptor; it adds no
 * calls of its own.
 */
package app.ads.nativead;

import android.os.IBinder;

public final class MuteThisAdReasonProxy extends ProxyBase implements MuteThisAdReason {
    public MuteThisAdReasonProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }
}
