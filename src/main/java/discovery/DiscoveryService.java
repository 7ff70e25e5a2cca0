/*
 * Runs the network and Bluetooth discoveries together and merges their results into one
 * DeviceMetadata stream in arrival order. An error from either source ends the merged stream. The
 * SSDP provider is one shared instance, so the target set on each start applies to every user of
 * it, while the Bluetooth provider belongs to this service alone. Stopping always stops both.
 */
package discovery;

import android.content.Context;
import androidx.preference.PreferenceManager;

import app.discovery.bluetooth.BluetoothDiscoveryProvider;
import app.discovery.bluetooth.DiscoveryProvider;
import app.discovery.ssdp.SSDPDiscoveryProvider;
import app.net.DeviceMetadata;

import io.reactivex.Observable;

/**
 * Finds TVs on the network (SSDP) and over Bluetooth. The SSDP search goes to the multicast group
 * unless the setting {@link #SSDP_TARGET} ("host:port") points it elsewhere.
 */
public final class DiscoveryService implements DiscoveryProvider {
    public static final String SSDP_TARGET = "ssdp_target";

    public final Context context;
    private final BluetoothDiscoveryProvider bluetooth;

    public DiscoveryService(Context context) {
        this.context = context;
        this.bluetooth = new BluetoothDiscoveryProvider(context);
    }

    @Override
    public Observable<DeviceMetadata> startDiscovering() {
        // The setting is read on each start, so a changed target takes effect on the next
        // discovery.
        SSDPDiscoveryProvider.INSTANCE.setTarget(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SSDP_TARGET, SSDPDiscoveryProvider.DEFAULT_TARGET));
        return Observable.merge(SSDPDiscoveryProvider.INSTANCE.startDiscovering(), bluetooth.startDiscovering());
    }

    @Override
    public void stopDiscovering() {
        SSDPDiscoveryProvider.INSTANCE.stopDiscovering();
        bluetooth.stopDiscovering();
    }
}
