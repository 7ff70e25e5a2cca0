/*
 * Server side of the app measurement proxy binder interface: dispatchTransaction turns each
 * incoming transaction code into one call on the delegate behind AppMeasurementProxyImpl's api
 * field. Arguments are read from data in the order the caller wrote them, and every handled code
 * writes writeNoException to reply before any result. Each case casts this to
 * AppMeasurementProxyImpl, so any other subclass fails at dispatch with a ClassCastException.
 * Codes outside 1 to 18 return false and leave reply untouched.
 */
package app.ads.nativead;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import dynamic.RemoteObject;
import dynamic.RemoteObjectWrapper;
import measurement.MeasurementApi;

import java.util.List;
import java.util.Map;

public abstract class AppMeasurementProxyStub extends BinderBase implements AppMeasurementProxy {
    public AppMeasurementProxyStub() {
        // The descriptor names the interface this stub serves; the calling side must use the same
        // string.
        super("com.google.android.gms.ads.measurement.IAppMeasurementProxy");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        String text;
        Bundle result;
        switch (code) {
            // Codes 1 and 2 both call performAction with the unparceled Bundle; the flag is false
            // here and true in case 2, and only case 2 sends the returned Bundle back.
            case 1:
                ((AppMeasurementProxyImpl) this).api.delegate.performAction(ParcelHelper.createTypedObject(data, Bundle.CREATOR), false);
                reply.writeNoException();
                return true;
            case 2:
                result = ((AppMeasurementProxyImpl) this).api.delegate.performAction(ParcelHelper.createTypedObject(data, Bundle.CREATOR), true);
                reply.writeNoException();
                ParcelHelper.writeReturnValue(reply, result);
                return true;
            case 3:
                ((AppMeasurementProxyImpl) this).api.delegate.logEvent(data.readString(), data.readString(), ParcelHelper.createTypedObject(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 4:
                String origin = data.readString();
                String name = data.readString();
                // A null binder gives a null wrapper, and the ternary below then passes null as
                // the property value instead of unwrapping.
                RemoteObject wrappedValue = RemoteObject.Stub.asInterface(data.readStrongBinder());
                MeasurementApi api = ((AppMeasurementProxyImpl) this).api;
                Object value = wrappedValue != null ? RemoteObjectWrapper.unwrap(wrappedValue) : null;
                api.delegate.setUserProperty(origin, name, value);
                reply.writeNoException();
                return true;
            case 5:
                String propertyOrigin = data.readString();
                String prefix = data.readString();
                // The third argument is a boolean read through ParcelHelper, so the caller must
                // write it with the matching helper encoding.
                boolean includeInternal = ParcelHelper.readBoolean(data);
                Map<String, Object> properties = ((AppMeasurementProxyImpl) this).api.delegate.getUserProperties(propertyOrigin, prefix, includeInternal);
                reply.writeNoException();
                // The property map goes back with writeMap, so its values must be types Parcel can
                // write.
                reply.writeMap(properties);
                return true;
            case 6:
                int maxProperties = ((AppMeasurementProxyImpl) this).api.delegate.getMaxUserProperties(data.readString());
                reply.writeNoException();
                reply.writeInt(maxProperties);
                return true;
            case 7:
                ((AppMeasurementProxyImpl) this).api.delegate.setConditionalUserProperty(ParcelHelper.createTypedObject(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 8:
                ((AppMeasurementProxyImpl) this).api.delegate.clearConditionalUserProperty(data.readString(), data.readString(), ParcelHelper.createTypedObject(data, Bundle.CREATOR));
                reply.writeNoException();
                return true;
            case 9:
                List<Bundle> conditionalProperties = ((AppMeasurementProxyImpl) this).api.delegate.getConditionalUserProperties(data.readString(), data.readString());
                reply.writeNoException();
                // The Bundles go back through writeList, one value per element.
                reply.writeList(conditionalProperties);
                return true;
            case 10:
                text = ((AppMeasurementProxyImpl) this).api.delegate.getScreenName();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 11:
                text = ((AppMeasurementProxyImpl) this).api.delegate.getScreenClass();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 12:
                long eventId = ((AppMeasurementProxyImpl) this).api.delegate.generateEventId();
                reply.writeNoException();
                reply.writeLong(eventId);
                return true;
            case 13:
                ((AppMeasurementProxyImpl) this).api.delegate.beginAdUnitExposure(data.readString());
                reply.writeNoException();
                return true;
            case 14:
                ((AppMeasurementProxyImpl) this).api.delegate.endAdUnitExposure(data.readString());
                reply.writeNoException();
                return true;
            case 15:
                // Same null handling as case 4: a null binder becomes a null activity, while a
                // non-null object that is not an Activity fails on the cast.
                RemoteObject wrappedActivity = RemoteObject.Stub.asInterface(data.readStrongBinder());
                String screenName = data.readString();
                String screenClass = data.readString();
                MeasurementApi screenApi = ((AppMeasurementProxyImpl) this).api;
                Object activity = wrappedActivity != null ? RemoteObjectWrapper.unwrap(wrappedActivity) : null;
                screenApi.delegate.setCurrentScreen((Activity) activity, screenName, screenClass);
                reply.writeNoException();
                return true;
            case 16:
                text = ((AppMeasurementProxyImpl) this).api.delegate.getAppId();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 17:
                text = ((AppMeasurementProxyImpl) this).api.delegate.getInstanceId();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 18:
                // Unlike the neighbouring getters, this reads the delegate's appIdOrigin field
                // directly rather than calling a method.
                text = ((AppMeasurementProxyImpl) this).api.delegate.appIdOrigin;
                reply.writeNoException();
                reply.writeString(text);
                return true;
            default:
                return false;
        }
    }
}
