/*
 * Lists discovered TVs as buttons and drives pairing with the one tapped. The device's events go
 * to the child pairing screens on the main thread until it connects, and PINs typed there come
 * back through onPinEntered. The subscriptions, the discovery scan and the created device all
 * belong to the view and are released when it is destroyed.
 */
package pl.com.obralio.dci.remote.views

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidtv.AndroidTV
import app.net.SmartTV
import app.net.DeviceFactory
import app.net.DeviceMetadata
import app.resources.ConnectedEvent
import app.resources.DisconnectedEvent
import app.resources.PairingRequiredEvent
import discovery.DiscoveryService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import listeners.SmartTVPairingListener
import pl.com.obralio.dci.R

/**
 * The TVs the discovery service finds; the one the user picks is connected to and paired (SmartTVPairingFragment shows
 * the TV's request to accept, or the PIN screen of an Android TV, again after a wrong PIN). The paired TV goes to the
 * parent fragment or, without one, to the activity. The app's FragmentFactory makes it.
 */
class SmartTVDiscoveryFragment(private val discovery: DiscoveryService, private val deviceFactory: DeviceFactory)
    : Fragment(R.layout.fragment_discover_smart_tv), SmartTVPairingListener {

    interface Listener {
        fun onSmartTVPaired(device: SmartTV)
    }

    /**
     * Holds both the discovery and the pairing subscriptions so onDestroyView can drop them
     * together; clear rather than dispose keeps it usable if the view is created again.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * The device being paired: null until a TV is picked, then kept so a PIN and the teardown
     * reach it.
     */
    private var device: SmartTV? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.listTVs)
        // distinct keeps one button per deviceId however often discovery reports the same TV.
        subscriptions.add(discovery.startDiscovering().distinct { it.deviceId }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tv -> list.addView(Button(context).apply { text = tv.name; setOnClickListener { pair(tv) } }) }, {}))
    }

    private fun pair(tv: DeviceMetadata) {
        discovery.stopDiscovering()
        requireView().findViewById<View>(R.id.listTVs).visibility = View.GONE
        // commitNow, not commit, so the pairing fragment is already attached when findFragmentById
        // looks for it.
        childFragmentManager.beginTransaction().replace(R.id.pairing, SmartTVPairingFragment::class.java, null).commitNow()
        val screens = childFragmentManager.findFragmentById(R.id.pairing) as SmartTVPairingFragment
        val device = deviceFactory.createDevice(tv, true, null)
        this.device = device
        // Once connected, the TV is paired: the events after that are the remote's.
        subscriptions.add(device.events.takeUntil { it is ConnectedEvent }.observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    when (event) {
                        is PairingRequiredEvent -> screens.onPairingRequired()
                        is AndroidTV.PinRequired -> screens.onPinRequired()
                        is ConnectedEvent -> ((parentFragment ?: activity) as Listener).onSmartTVPaired(device)
                        // A refused code: pairing starts again, and the TV shows the next code.
                        is DisconnectedEvent -> if (event.reason == "unauthorized") {
                            Toast.makeText(context, R.string.pairing_wrong_pin, Toast.LENGTH_LONG).show()
                            device.waitForConnection()
                        }
                    }
                })
    }

    /**
     * Only an Android TV takes a PIN; for any other device, or before one is picked, the PIN is
     * ignored.
     */
    override fun onPinEntered(pin: String) {
        (device as? AndroidTV)?.providePin(pin)
    }

    override fun onDestroyView() {
        // Cleared before disconnecting, so the pairing screens no longer react to events from the
        // disconnect that follows.
        subscriptions.clear()
        discovery.stopDiscovering()
        device?.disconnect()
        super.onDestroyView()
    }
}
