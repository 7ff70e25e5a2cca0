package pl.com.obralio.dci.activities.serviceprovider

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.domain.Device

/** The provider's devices to choose from; the device-setup issue completes it. */
class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The chosen device, or empty when the choice is cleared. */
    val selectedDevice: Observable<Response<Device>> = PublishSubject.create()

    fun setDevices(devices: List<Device>): Unit = TODO("remote detection")

    override fun getItemCount(): Int = TODO("remote detection")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TODO("remote detection")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = TODO("remote detection")
}
