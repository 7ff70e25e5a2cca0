/*
 * Server side of the unified native ad mapper interface: dispatchTransaction answers each code
 * from 2 to 25 by reading a field or calling a method on the NativeAdMapper held by
 * UnifiedNativeAdMapperImpl. Getters write writeNoException and then one value. Images are turned
 * into ChannelDao_Impl parcelables, views and the ad object go out wrapped in RemoteObjectWrapper,
 * and a missing star rating is sent as -1.0. Codes 19 to 22 take view binders from in and pass
 * work to the mapper. Codes outside 2 to 25, including 1, return false.
 */
package app.ads.nativead;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.view.View;

import dynamic.RemoteObject;
import dynamic.RemoteObjectWrapper;
import formats.NativeAdAssets;
import mediation.NativeAdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class UnifiedNativeAdMapperStub extends BinderBase implements UnifiedNativeAdMapper {
    public UnifiedNativeAdMapperStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    @Override
    public final boolean dispatchTransaction(int which, Parcel in, Parcel out, int flags) {
        switch (which) {
            // Codes 2, 4, 6, 7, 9 and 10 each write one mapper string, which may be null.
            case 2:
                out.writeNoException();
                out.writeString(((UnifiedNativeAdMapperImpl) this).mapper.headline);
                break;
            case 3: {
                // Each image must be a NativeAdImageWrapper, or the cast in the loop throws; its
                // drawable, uri, scale, width and height are copied into a ChannelDao_Impl.
                List<NativeAdAssets.Image> images = ((UnifiedNativeAdMapperImpl) this).mapper.images;
                ArrayList arrayList = new ArrayList<>();
                // A null image list is sent as an empty list, not as null.
                if (images != null) {
                    for (Object next : images) {
                        NativeAdImageWrapper image = (NativeAdImageWrapper) next;
                        arrayList.add(new ChannelDao_Impl(image.drawable, image.uri, image.scale, image.width, image.height));
                    }
                }
                out.writeNoException();
                out.writeList(arrayList);
                break;
            }
            case 4:
                out.writeNoException();
                out.writeString(((UnifiedNativeAdMapperImpl) this).mapper.body);
                break;
            case 5: {
                NativeAdAssets.Image icon = ((UnifiedNativeAdMapperImpl) this).mapper.icon;
                ChannelDao_Impl iconParcel = null;
                // A missing icon writes a null parcelable; otherwise the icon is copied the same
                // way as the images in case 3.
                if (icon != null) {
                    NativeAdImageWrapper image = (NativeAdImageWrapper) icon;
                    iconParcel = new ChannelDao_Impl(image.drawable, image.uri, image.scale, image.width, image.height);
                }
                out.writeNoException();
                ParcelHelper.writeParcelable(out, iconParcel);
                break;
            }
            case 6:
                out.writeNoException();
                out.writeString(((UnifiedNativeAdMapperImpl) this).mapper.callToAction);
                break;
            case 7:
                out.writeNoException();
                out.writeString(((UnifiedNativeAdMapperImpl) this).mapper.advertiser);
                break;
            case 8: {
                UnifiedNativeAdMapperImpl mapperImpl = (UnifiedNativeAdMapperImpl) this;
                // -1.0 stands for no rating: a rating of 4.5 is written as 4.5, and a null rating
                // as -1.0, which NativeAdImpl.getStarRating turns back into null. getStarRating is
                // called twice, once for the check and once for the value.
                double num = -1.0d;
                if (mapperImpl.mapper.getStarRating() != null) {
                    num = mapperImpl.mapper.getStarRating().doubleValue();
                }
                out.writeNoException();
                out.writeDouble(num);
                break;
            }
            case 9:
                out.writeNoException();
                out.writeString(((UnifiedNativeAdMapperImpl) this).mapper.store);
                break;
            case 10:
                out.writeNoException();
                out.writeString(((UnifiedNativeAdMapperImpl) this).mapper.price);
                break;
            case 11: {
                UnifiedNativeAdMapperImpl mapperImpl = (UnifiedNativeAdMapperImpl) this;
                IInterface videoController = null;
                // Without a video controller, a null interface is written.
                if (mapperImpl.mapper.getVideoController() != null) {
                    videoController = mapperImpl.mapper.getVideoController().getRemoteController();
                }
                out.writeNoException();
                ParcelHelper.writeStrongInterface(out, videoController);
                break;
            }
            case 12:
                // Always answers with no interface.
                out.writeNoException();
                ParcelHelper.writeStrongInterface(out, null);
                break;
            case 13: {
                IInterface wrapper = null;
                View adChoicesContent = ((UnifiedNativeAdMapperImpl) this).mapper.adChoicesContent;
                // Cases 13 to 15 write a null interface when the view or object is missing and
                // otherwise a RemoteObjectWrapper around it.
                if (adChoicesContent == null) {
                    out.writeNoException();
                    ParcelHelper.writeStrongInterface(out, wrapper);
                    break;
                } else {
                    wrapper = new RemoteObjectWrapper<>(adChoicesContent);
                    out.writeNoException();
                    ParcelHelper.writeStrongInterface(out, wrapper);
                    break;
                }
            }
            case 14: {
                IInterface wrapper = null;
                View mediaView = ((UnifiedNativeAdMapperImpl) this).mapper.mediaView;
                if (mediaView == null) {
                    out.writeNoException();
                    ParcelHelper.writeStrongInterface(out, wrapper);
                    break;
                } else {
                    wrapper = new RemoteObjectWrapper<>(mediaView);
                    out.writeNoException();
                    ParcelHelper.writeStrongInterface(out, wrapper);
                    break;
                }
            }
            case 15: {
                IInterface wrapper = null;
                Object adObject = ((UnifiedNativeAdMapperImpl) this).mapper.adObject;
                if (adObject == null) {
                    out.writeNoException();
                    ParcelHelper.writeStrongInterface(out, wrapper);
                    break;
                } else {
                    wrapper = new RemoteObjectWrapper<>(adObject);
                    out.writeNoException();
                    ParcelHelper.writeStrongInterface(out, wrapper);
                    break;
                }
            }
            case 16: {
                Bundle extras = ((UnifiedNativeAdMapperImpl) this).mapper.extras;
                out.writeNoException();
                // The extras Bundle goes out through writeReturnValue, the same helper
                // AppMeasurementProxyStub uses for its Bundle result in case 2.
                ParcelHelper.writeReturnValue(out, extras);
                break;
            }
            case 17: {
                // Codes 17 and 18 report whether the mapper overrides impression recording and
                // click handling, sent as booleans through ParcelHelper.
                boolean overrides = ((UnifiedNativeAdMapperImpl) this).mapper.overridesImpressionRecording();
                out.writeNoException();
                ParcelHelper.writeBoolean(out, overrides);
                break;
            }
            case 18: {
                boolean overrides = ((UnifiedNativeAdMapperImpl) this).mapper.overridesClickHandling();
                out.writeNoException();
                ParcelHelper.writeBoolean(out, overrides);
                break;
            }
            case 19:
                ((UnifiedNativeAdMapperImpl) this).mapper.recordImpression();
                out.writeNoException();
                break;
            case 20: {
                RemoteObject wrappedView = RemoteObject.Stub.asInterface(in.readStrongBinder());
                NativeAdMapper mapper = ((UnifiedNativeAdMapperImpl) this).mapper;
                // The view is unwrapped but not handed to the mapper.
                View view = (View) RemoteObjectWrapper.unwrap(wrappedView);
                mapper.handleClick();
                out.writeNoException();
                break;
            }
            case 21: {
                // The three binders are read in order: the ad view, then the clickable views, then
                // the non-clickable views, so the caller must write them in that order.
                RemoteObject wrappedView = RemoteObject.Stub.asInterface(in.readStrongBinder());
                RemoteObject wrappedClickableViews = RemoteObject.Stub.asInterface(in.readStrongBinder());
                RemoteObject wrappedNonClickableViews = RemoteObject.Stub.asInterface(in.readStrongBinder());
                UnifiedNativeAdMapperImpl mapperImpl = (UnifiedNativeAdMapperImpl) this;
                // Both maps must unwrap to HashMap objects, otherwise the cast throws before
                // trackViews runs.
                HashMap clickableViews = (HashMap) RemoteObjectWrapper.unwrap(wrappedClickableViews);
                HashMap nonClickableViews = (HashMap) RemoteObjectWrapper.unwrap(wrappedNonClickableViews);
                mapperImpl.mapper.trackViews((View) RemoteObjectWrapper.unwrap(wrappedView),
                        clickableViews, nonClickableViews);
                out.writeNoException();
                break;
            }
            case 22: {
                RemoteObject wrappedView = RemoteObject.Stub.asInterface(in.readStrongBinder());
                NativeAdMapper mapper = ((UnifiedNativeAdMapperImpl) this).mapper;
                // The view is unwrapped but not handed to the mapper.
                View view = (View) RemoteObjectWrapper.unwrap(wrappedView);
                mapper.untrackView();
                out.writeNoException();
                break;
            }
            case 23:
                out.writeNoException();
                // The aspect ratio is a stored field, while codes 24 and 25 ask the mapper for the
                // current time and the duration on each call.
                out.writeFloat(((UnifiedNativeAdMapperImpl) this).mapper.mediaContentAspectRatio);
                break;
            case 24:
                out.writeNoException();
                out.writeFloat(((UnifiedNativeAdMapperImpl) this).mapper.getCurrentTime());
                break;
            case 25:
                out.writeNoException();
                out.writeFloat(((UnifiedNativeAdMapperImpl) this).mapper.getDuration());
                break;
            default:
                return false;
        }
        // Every handled code breaks out to here and returns true; only the default returns false.
        return true;
    }
}
