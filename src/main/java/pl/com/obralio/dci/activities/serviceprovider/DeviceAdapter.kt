/*
 * Holds a single choice over a list of devices and publishes every change on selectedDevice. The
 * rows are plain TextViews built in code.
 */
package pl.com.obralio.dci.activities.serviceprovider

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.domain.Device

/** The provider's devices to choose from: a tap chooses the device (shown highlighted), a second tap lets it go. */
class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only the choices made after it
     * subscribes.
     */
    private val selection = PublishSubject.create<Response<Device>>()

    /** The chosen device, or empty when the choice is cleared. */
    val selectedDevice: Observable<Response<Device>> = selection

    private var devices: List<Device> = emptyList()

    private var selected: Device? = null

    fun setDevices(devices: List<Device>) {
        this.devices = devices
        // A new list drops the old choice without publishing anything.
        selected = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(32, 32, 32, 32)
                textSize = 18f
            }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val device = devices[position]
        (holder.itemView as TextView).apply {
            text = device.name
            // Only the chosen row gets the highlight; the others are set transparent, so recycled
            // rows lose it.
            setBackgroundColor(if (device == selected) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
            setOnClickListener {
                // Tapping the chosen device clears the choice; tapping another switches to it. For
                // example, taps on A, B, B publish A, B, then empty.
                selected = if (device == selected) null else device
                selection.onNext(selected?.let { Response.success(it) } ?: Response.ResponseEmpty())
                // Every row is redrawn, because the previously highlighted row must lose its
                // colour.
                notifyDataSetChanged()
            }
        }
    }
}
