/*
 * Lets SmartTVDiscoveryFragment take constructor arguments, which the default FragmentFactory
 * cannot supply since it calls a no-argument constructor. For it to take effect, the factory has
 * to be set on the FragmentManager before fragments are restored.
 */
package views

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.net.DeviceFactory
import app.remote.ir.InfraRedDeviceFactory
import discovery.DiscoveryService
import pl.com.obralio.dci.remote.views.SmartTVDiscoveryFragment

/**
 * Makes the fragments of the remote views package, which find and pair the room's device: the smart-TV discovery gets
 * the discovery service and the smart-TV factory; the others are made as Android makes them.
 */
class RemoteFragmentFactory(val discovery: DiscoveryService, val infraRedDeviceFactory: InfraRedDeviceFactory,
                            val smartTVDeviceFactory: DeviceFactory) : FragmentFactory() {

    /**
     * Matched by the fully qualified class name that Android passes in, including when it
     * recreates a fragment.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
        SmartTVDiscoveryFragment::class.java.name -> SmartTVDiscoveryFragment(discovery, smartTVDeviceFactory)
        else -> super.instantiate(classLoader, className)
    }
}
