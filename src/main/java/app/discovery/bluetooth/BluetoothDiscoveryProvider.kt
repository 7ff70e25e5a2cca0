/*
 * Turns Android Bluetooth discovery broadcasts into a stream of DeviceMetadata. A single receiver
 * pushes every found device into a BehaviorSubject that lives as long as the provider.
 * startDiscovering first drops any earlier registration, then registers the receiver, starts a
 * scan and returns that subject. stopDiscovering unregisters the receiver and cancels the scan,
 * but the subject is never completed, so subscribers simply stop getting devices.
 */
package app.discovery.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import app.net.DeviceMetadata
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import pl.com.obralio.dci.domain.ConnectionType
import pl.com.obralio.dci.domain.SmartTVType

/**
 * Lint's permission check is suppressed, so nothing here checks Bluetooth permissions; an
 * exception from registering or starting the scan is caught and logged in startDiscovering.
 */
@SuppressLint("MissingPermission")
class BluetoothDiscoveryProvider(private val context: Context) : DiscoveryProvider {

    /**
     * Null when the device has no Bluetooth; every use goes through ?., so those calls then do
     * nothing.
     */
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Shared by all start/stop cycles and never completed; each new subscriber first gets the most
     * recently found device, if any.
     */
    private val devices = BehaviorSubject.create<DeviceMetadata>()

    private val receiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without an action are ignored.
            when (intent.action ?: return) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                    // The name doubles as the id, so an unnamed device gets a fresh random id each
                    // time it is seen; nothing here removes duplicate sightings.
                    devices.onNext(DeviceMetadata(SmartTVType.ANDROID, ConnectionType.BLUETOOTH, device.name ?: UUID.randomUUID().toString(), device.address, device.name ?: "Unknown device", null))
                }
                BluetoothAdapter.ACTION_DISCOVERY_STARTED ->
                    Log.d("Dsvry.BT", "Start discovering")
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED ->
                    Log.d("Dsvry.BT", "Stop discovering")
            }
        }
    }

    override fun startDiscovering(): Observable<DeviceMetadata> {
        try {
            // With no adapter the test reads null == false, which is false, so the code goes on
            // and only the null-safe calls do nothing.
            if (adapter?.isEnabled == false) {
                return Observable.empty()
            }
            try {
                // Unregistering first keeps repeated starts from registering the receiver twice;
                // on a first start this throws, the throw is swallowed, and cancelDiscovery is
                // then skipped.
                context.unregisterReceiver(receiver)
                adapter?.cancelDiscovery()
            } catch (ignored: Exception) {
            }

            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)

            context.registerReceiver(receiver, filter)
            adapter?.startDiscovery()
        } catch (e: Exception) {
            // After a failure the subject is still returned, so the caller gets a stream that may
            // never emit.
            Log.w("Dsvry.BT", "Unable to start NSD service", e)
        }
        return devices
    }

    /**
     * Exceptions, for example when the receiver is not registered, are swallowed, so this can be
     * called more than once without error.
     */
    override fun stopDiscovering() {
        try {
            context.unregisterReceiver(receiver)
            adapter?.cancelDiscovery()
        } catch (ignored: Exception) {
        }
    }
}
