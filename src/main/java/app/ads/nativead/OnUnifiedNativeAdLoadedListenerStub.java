/*
 * Binder stub for the unified native ad loaded listener. asInterface turns an IBinder into a
 * listener, and dispatchTransaction handles code 1 by wrapping the incoming ad binder and handing
 * it to the adapter's native listener.
 */
package app.ads.nativead;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.ads.mediation.AbstractAdViewAdapter;

import formats.UnifiedAd;
import mediation.NativeListener;

public abstract class OnUnifiedNativeAdLoadedListenerStub extends BinderBase implements OnUnifiedNativeAdLoadedListener {
    /**
     * Returns null for a null binder, the local object itself when it lives in this process and
     * implements the interface, and a proxy around the binder otherwise.
     */
    public static OnUnifiedNativeAdLoadedListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        if (queryLocalInterface instanceof OnUnifiedNativeAdLoadedListener) {
            return (OnUnifiedNativeAdLoadedListener) queryLocalInterface;
        }
        return new OnUnifiedNativeAdLoadedListenerProxy(binder);
    }

    public OnUnifiedNativeAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // A null binder leaves nativeAd null, yet a UnifiedNativeAdWrapper is still built
            // around it and passed on.
            IBinder binder = data.readStrongBinder();
            UnifiedNativeAdRemote nativeAd;
            if (binder == null) {
                nativeAd = null;
            } else {
                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
                nativeAd = queryLocalInterface instanceof UnifiedNativeAdRemote ? (UnifiedNativeAdRemote) queryLocalInterface : new UnifiedNativeAdRemoteProxy(binder);
            }
            // The casts require this to be an OnUnifiedNativeAdLoadedListenerImpl whose listener
            // is an AbstractAdViewAdapter.e whose b field is a NativeListenerAdapter; any other
            // types fail with a ClassCastException here.
            UnifiedAd.LoadedListener listener = ((OnUnifiedNativeAdLoadedListenerImpl) this).listener;
            UnifiedNativeAdWrapper nativeAdWrapper = new UnifiedNativeAdWrapper(nativeAd);
            AbstractAdViewAdapter.e adapterListener = (AbstractAdViewAdapter.e) listener;
            NativeListener mediationListener = adapterListener.b;
            AbstractAdViewAdapter adapter = adapterListener.a;
            AbstractAdViewAdapter.d_2 mappedAd = new AbstractAdViewAdapter.d_2(nativeAdWrapper);
            ((NativeListenerAdapter) mediationListener).onAdLoaded(adapter, mappedAd);
            reply.writeNoException();
            return true;
        }
        // Any code other than 1 returns false without writing to reply.
        return false;
    }
}
