package views

import androidx.fragment.app.FragmentFactory
import app.net.DeviceFactory
import app.remote.ir.DeviceConfig
import discovery.DiscoveryService

/**
 * Makes the fragments of the remote views package (device type, smart TV pairing), which find and pair the room's
 * device; the device-setup issue gives them their inputs.
 */
class RemoteFragmentFactory(val discovery: DiscoveryService, val infraRedDeviceFactory: DeviceConfig,
                            val smartTVDeviceFactory: DeviceFactory) : FragmentFactory()
