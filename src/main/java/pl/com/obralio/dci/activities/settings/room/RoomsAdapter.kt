/*
 * Lists rooms, and each room row nests a RecyclerView of that room's service providers. setRooms
 * creates one ServiceProvidersAdapter per room and keeps it in serviceProviderAdapters under the
 * room's localId. Binding a room row attaches that room's adapter to the nested list. Every button
 * in both kinds of row passes the item under it to the single RoomsAdapterListener, so the adapter
 * itself never changes any data.
 */
package pl.com.obralio.dci.activities.settings.room

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.com.obralio.dci.R
import pl.com.obralio.dci.domain.RoomServiceProviderComposite
import pl.com.obralio.dci.domain.VirtualRoom

/** The rooms list, each room with its service providers and their device, and the actions on them. */
class RoomsAdapter(val listener: RoomsAdapterListener, val context: Context) : RecyclerView.Adapter<RoomsAdapter.RoomViewHolder>() {

    /**
     * Each method receives the room or provider of the tapped row, found from the holder's
     * adapterPosition at the moment of the click.
     */
    interface RoomsAdapterListener {
        fun onAddServiceProvider(room: VirtualRoom)
        fun onServiceProviderSettings(provider: RoomServiceProviderComposite)
        fun onShareRoom(room: VirtualRoom)
        fun onRenameRoom(room: VirtualRoom)
        fun onDeleteRoom(room: VirtualRoom)
        fun onDeleteServiceProvider(provider: RoomServiceProviderComposite)
    }

    class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.roomName)
        val providers: RecyclerView = view.findViewById(R.id.roomServiceProvidersList)
    }

    class ServiceProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.providerName)
        val device: TextView = view.findViewById(R.id.deviceName)
    }

    /** The list of a room's service providers. */
    inner class ServiceProvidersAdapter : RecyclerView.Adapter<ServiceProviderViewHolder>() {
        /**
         * Replaced as a whole by setProviders and empty at first, so a room whose providers were
         * never set shows an empty nested list.
         */
        private var providers: List<RoomServiceProviderComposite> = emptyList()

        fun setProviders(providers: List<RoomServiceProviderComposite>) {
            this.providers = providers
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = providers.size

        /**
         * It is an inner class so it can use the outer context and listener. Click listeners are
         * attached once per holder here, not on every bind. Reading adapterPosition at click time
         * keeps them correct after the holder is recycled for another provider.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceProviderViewHolder =
                ServiceProviderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_room_service_provider, parent, false)).apply {
                    itemView.findViewById<View>(R.id.actionSettings).setOnClickListener {
                        listener.onServiceProviderSettings(providers[adapterPosition])
                    }
                    itemView.findViewById<View>(R.id.actionDelete).setOnClickListener {
                        listener.onDeleteServiceProvider(providers[adapterPosition])
                    }
                }

        override fun onBindViewHolder(holder: ServiceProviderViewHolder, position: Int) {
            holder.name.text = providers[position].serviceProvider.name
            // A provider with no device shows the no_device string instead of a blank label.
            holder.device.text = providers[position].device?.name ?: context.getString(R.string.no_device)
        }
    }

    private var rooms: List<VirtualRoom> = emptyList()

    /** Each room's service-provider list, by the room's local id. */
    val serviceProviderAdapters = HashMap<Long, ServiceProvidersAdapter>()

    fun setRooms(rooms: List<VirtualRoom>) {
        this.rooms = rooms
        // getOrPut keeps the adapter already mapped to a room id, so providers set on it survive a
        // new room list. A room id seen for the first time gets an empty adapter.
        rooms.forEach { serviceProviderAdapters.getOrPut(it.localId) { ServiceProvidersAdapter() } }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rooms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder =
            RoomViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_room, parent, false)).apply {
                // Each nested list gets its own LinearLayoutManager, because a RecyclerView cannot
                // share a layout manager with another list.
                providers.layoutManager = LinearLayoutManager(context)
                itemView.findViewById<View>(R.id.action_rename_room).setOnClickListener { listener.onRenameRoom(rooms[adapterPosition]) }
                itemView.findViewById<View>(R.id.action_delete_room).setOnClickListener { listener.onDeleteRoom(rooms[adapterPosition]) }
                itemView.findViewById<View>(R.id.actionAddServiceProvider).setOnClickListener {
                    listener.onAddServiceProvider(rooms[adapterPosition])
                }
                itemView.findViewById<View>(R.id.actionShare).setOnClickListener { listener.onShareRoom(rooms[adapterPosition]) }
            }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        holder.name.text = rooms[position].name
        // Rows are recycled across rooms, so the adapter is reassigned on every bind. After
        // setRooms, every listed room id has an entry, so this lookup finds one.
        holder.providers.adapter = serviceProviderAdapters[rooms[position].localId]
    }
}
