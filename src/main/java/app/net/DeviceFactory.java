/*
 * Turns DeviceMetadata into a SmartTV by switching on its type and building per-type helpers from
 * the held Android Context. WebOS and Tizen devices get a CertificatePinner built from the same
 * metadata and wrapped in their connection factories. Android and Philips devices take the Context
 * directly, and unknown types map to one shared placeholder.
 */
package app.net;

import android.content.Context;
import android.util.Base64;

import app.resources.CertificatePinner;
import app.remote.TizenTV;
import app.tizen.AndroidApplicationMetadata;
import app.tizen.TvWebSocketClientFactory;
import app.tizen.WebOsTv;
import androidtv.AndroidTV;
import philips.PhilipsTV;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Charsets;

import pl.com.obralio.dci.domain.SmartTVType;

public final class DeviceFactory {
    public final Context context;

    public DeviceFactory(Context context) {
        this.context = context;
    }

    public final SmartTV createDevice(DeviceMetadata metadata, boolean connectOnInit, String clientId) {
        SmartTV device;
        SmartTVType type = metadata.type;
        switch (type) {
            case WEBOS:
                // One pinner instance backs both the ConnectionFactory and the
                // TvWebSocketClientFactory, so both paths share the same object.
                CertificatePinner webOsPinner = new CertificatePinner(this.context, metadata);
                device = new WebOsTv(metadata, clientId, new ConnectionFactory(webOsPinner), new TvWebSocketClientFactory(webOsPinner), new AndroidApplicationMetadata(this.context), connectOnInit);
                break;
            case TIZEN:
                byte[] bytes = "Super Remote".getBytes(Charsets.UTF_8);
                // NO_WRAP keeps the Base64 text on a single line with no trailing newline before
                // it is passed to TizenTV as the app name.
                String appName = Base64.encodeToString(bytes, Base64.NO_WRAP);
                CertificatePinner certificatePinner = new CertificatePinner(this.context, metadata);
                device = new TizenTV(appName, metadata, new ConnectionFactory(certificatePinner), clientId, connectOnInit);
                break;
            case ANDROID:
                device = new AndroidTV(this.context, metadata, connectOnInit);
                break;
            case PHILIPS_API:
                device = new PhilipsTV(this.context, metadata, connectOnInit);
                break;
            case UNKNOWN:
                device = UnknownDevice.INSTANCE;
                break;
            // Reached only if the enum gains a constant with no case here; a null type fails
            // earlier, because a Java switch on a null enum throws NullPointerException.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return device;
    }
}
