/*
 * Presents a remote native ad as a NativeAdBase by issuing binder transactions on its delegate.
 * The constructor runs three groups of remote requests in turn, each in its own try block: the
 * image list (code 4), the icon (code 6) and the attribution info. A RemoteException in one group
 * is logged and the others still run. Each getter then makes one transaction, reads one value from
 * the reply and recycles it, returning null if the call throws. Every method casts the delegate to
 * NativeAdDelegateProxy, so only that implementation works here.
 */
package app.ads.nativead;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import common.AnimatorSetUtils;
import dynamic.RemoteObject;
import formats.NativeAdAssets;
import formats.NativeAdBase;
import video.VideoController;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdImpl extends NativeAdBase {
    public final NativeAdDelegate delegate;
    /**
     * Filled only by the constructor, with a NativeAdImageWrapper around each image binder the
     * remote side returned.
     */
    public final List<NativeAdAssets.Image> images = new ArrayList<>();
    /**
     * Null when the remote side sends no icon binder or the icon request throws.
     */
    public final NativeAdImageWrapper icon;
    /**
     * Created here and not connected to the delegate anywhere in this class.
     */
    public final VideoController videoController = new VideoController();

    public NativeAdImpl(NativeAdDelegate nativeAdDelegate) {
        NativeAdImageWrapper nativeAdImageWrapper = null;
        this.delegate = nativeAdDelegate;
        try {
            // Keeps the RemoteException handler valid for the compiler.
            if (false) {
                throw (RemoteException) null;
            }
            ProxyBase imagesProxy = (NativeAdDelegateProxy) this.delegate;
            Parcel parcel = imagesProxy.transactAndReadException(4, imagesProxy.obtainData());
            // A null list is handled below by leaving images empty.
            List parcelList = ParcelHelper.readList(parcel);
            // The reply is recycled as soon as the list is read; the loop works only on the list.
            parcel.recycle();
            if (parcelList != null) {
                for (Object obj : parcelList) {
                    NativeAdImage nativeAdImageProxy;
                    IBinder iBinder = null;
                    // Entries that are not IBinder objects are dropped, so images can be shorter
                    // than the remote list. queryLocalInterface returns the object itself when it
                    // lives in this process; otherwise a proxy wraps the binder.
                    if ((obj instanceof IBinder) && obj != null) {
                        iBinder = (IBinder) obj;
                        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                        if (iInterfaceQueryLocalInterface instanceof NativeAdImage) {
                            nativeAdImageProxy = (NativeAdImage) iInterfaceQueryLocalInterface;
                        } else {
                            nativeAdImageProxy = new NativeAdImageProxy(iBinder);
                        }
                    } else {
                        nativeAdImageProxy = null;
                    }
                    if (nativeAdImageProxy != null) {
                        this.images.add(new NativeAdImageWrapper(nativeAdImageProxy));
                    }
                }
            }
        } catch (RemoteException e) {
            // Logged with an empty message; images keeps whatever was added before the failure.
            AnimatorSetUtils.logError("", e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ProxyBase iconProxy = (NativeAdDelegateProxy) this.delegate;
            // Code 6 returns the icon as a strong binder, which may be null.
            Parcel parcel = iconProxy.transactAndReadException(6, iconProxy.obtainData());
            IBinder iconBinder = parcel.readStrongBinder();
            NativeAdImage nativeAdImageProxy2;
            if (iconBinder == null) {
                nativeAdImageProxy2 = null;
            } else {
                IInterface localInterface = iconBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                if (localInterface instanceof NativeAdImage) {
                    nativeAdImageProxy2 = (NativeAdImage) localInterface;
                } else {
                    nativeAdImageProxy2 = new NativeAdImageProxy(iconBinder);
                }
            }
            parcel.recycle();
            // A null image becomes a null icon rather than a wrapper around null.
            nativeAdImageWrapper = nativeAdImageProxy2 != null ? new NativeAdImageWrapper(nativeAdImageProxy2) : null;
        } catch (RemoteException e2) {
            AnimatorSetUtils.logError("", e2);
        }
        // The icon is assigned outside the try, from a local that starts null, so the final field
        // is set exactly once even when the request throws.
        this.icon = nativeAdImageWrapper;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // getAttributionInfo is called once for the null check and a second time for the
            // ProfileRoomStore argument.
            if (((NativeAdDelegateProxy) this.delegate).getAttributionInfo() != null) {
                new ProfileRoomStore(((NativeAdDelegateProxy) this.delegate).getAttributionInfo());
            }
        } catch (RemoteException e3) {
            AnimatorSetUtils.logError("", e3);
        }
    }

    /**
     * Returns the object behind transaction 2 as a RemoteObject, or null after logging if the call
     * throws.
     */
    @Override
    public final Object getWrappedObject() {
        RemoteObject wrappedObject;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ProxyBase proxy = (NativeAdDelegateProxy) this.delegate;
            Parcel parcel = proxy.transactAndReadException(2, proxy.obtainData());
            wrappedObject = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
            parcel.recycle();
        } catch (RemoteException e) {
            AnimatorSetUtils.logError("", e);
            wrappedObject = null;
        }
        return wrappedObject;
    }

    /**
     * Code 3 returns the headline string; a RemoteException is logged and null is returned.
     */
    @Override
    public final CharSequence getHeadline() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ProxyBase proxy = (NativeAdDelegateProxy) this.delegate;
            Parcel parcel = proxy.transactAndReadException(3, proxy.obtainData());
            String headline = parcel.readString();
            parcel.recycle();
            return headline;
        } catch (RemoteException e) {
            AnimatorSetUtils.logError("", e);
            return null;
        }
    }

    /**
     * Code 10 returns the price; a failure gives null, as in getHeadline.
     */
    @Override
    public final CharSequence getPrice() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ProxyBase proxy = (NativeAdDelegateProxy) this.delegate;
            Parcel parcel = proxy.transactAndReadException(10, proxy.obtainData());
            String price = parcel.readString();
            parcel.recycle();
            return price;
        } catch (RemoteException e) {
            AnimatorSetUtils.logError("", e);
            return null;
        }
    }

    /**
     * The remote side sends -1.0 to mean no rating, the same value UnifiedNativeAdMapperStub
     * writes in case 8 when its mapper has none. A rating of 4.5 comes back as 4.5, and -1.0 comes
     * back as null.
     */
    @Override
    public final Double getStarRating() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ProxyBase proxy = (NativeAdDelegateProxy) this.delegate;
            Parcel parcel = proxy.transactAndReadException(8, proxy.obtainData());
            double rating = parcel.readDouble();
            parcel.recycle();
            // An exact comparison works because -1.0 is written and read as the same double value.
            if (rating == -1.0d) {
                return null;
            }
            return Double.valueOf(rating);
        } catch (RemoteException e) {
            AnimatorSetUtils.logError("", e);
            return null;
        }
    }

    /**
     * Code 9 returns the store name; a failure gives null.
     */
    @Override
    public final CharSequence getStore() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ProxyBase proxy = (NativeAdDelegateProxy) this.delegate;
            Parcel parcel = proxy.transactAndReadException(9, proxy.obtainData());
            String store = parcel.readString();
            parcel.recycle();
            return store;
        } catch (RemoteException e) {
            AnimatorSetUtils.logError("", e);
            return null;
        }
    }
}
