package pl.com.obralio.dci.activities.settings.room

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.com.obralio.dci.domain.RoomServiceProviderComposite
import pl.com.obralio.dci.domain.VirtualRoom

/** The rooms list, each room with its service providers; the rooms issue completes it. */
class RoomsAdapter(val listener: RoomsAdapterListener, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface RoomsAdapterListener {
        fun onAddServiceProvider(room: VirtualRoom)
        fun onServiceProviderSettings(provider: RoomServiceProviderComposite)
        fun onShareRoom(room: VirtualRoom)
        fun onRenameRoom(room: VirtualRoom)
        fun onDeleteRoom(room: VirtualRoom)
        fun onDeleteServiceProvider(provider: RoomServiceProviderComposite)
    }

    /** The list of a room's service providers. */
    class ServiceProvidersAdapter {
        fun setProviders(providers: List<RoomServiceProviderComposite>): Unit = TODO("rooms screen")
    }

    /** Each room's service-provider list, by the room's local id. */
    val serviceProviderAdapters = HashMap<Long, ServiceProvidersAdapter>()

    fun setRooms(rooms: List<VirtualRoom>): Unit = TODO("rooms screen")

    override fun getItemCount(): Int = TODO("rooms screen")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TODO("rooms screen")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = TODO("rooms screen")
}
