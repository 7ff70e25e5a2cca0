/*
 * Lets the fragment manager build SelectServiceProviderFragment with the provider repository
 * passed to its constructor. Matching is by fully qualified class name, and every other fragment
 * falls back to the default no-argument instantiation.
 */
package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.net.DeviceFactory
import app.remote.ir.InfraRedService
import pl.com.obralio.dci.activities.serviceprovider.SelectServiceProviderFragment
import sync.ProviderRepository

/**
 * Makes the app's other fragments, some of which need the service-provider catalogue, the smart-TV factory or the IR
 * service.
 */
class AppFragmentFactory(val serviceProviderRepository: ProviderRepository, val smartTVDeviceFactory: DeviceFactory,
                         val infraRedService: InfraRedService) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
        SelectServiceProviderFragment::class.java.name -> SelectServiceProviderFragment(serviceProviderRepository)
        else -> super.instantiate(classLoader, className)
    }
}
