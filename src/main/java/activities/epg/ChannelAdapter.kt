/*
 * Shows a list of channels in a RecyclerView, each row with a logo or name, its LCN, a detection
 * marker and a highlight for the current channel. While the adapter is attached, it follows two
 * repository streams on the main thread. The current-channel stream redraws every row, and the
 * profile stream remembers the room. A tap makes a row's channel current and publishes a message.
 * A long press opens a dialog whose number is sent to the repository as that channel's new LCN in
 * the remembered room. setChannels replaces the list, and every read or write of the list locks on
 * the list object itself. onDetachedFromRecyclerView must follow onAttachedToRecyclerView, since
 * both subscriptions are lateinit.
 */
package activities.epg

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import android.widget.EditText
import app.ids.ViewIds
import pl.com.obralio.dci.R
import pl.com.obralio.dci.SuperRemote
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.VirtualRoom
import sync.ChannelRepository
import sync.UserProfileRepository
import app.core.MessagePublisher
import app.core.StringMessage
import pl.com.obralio.dci.common.SimpleTextWatcher

/**
 * Each of these calls runs findViewById again, so ViewHolder reads them once, at construction,
 * through its default parameters.
 */
private val View.channelName get() = findViewById<TextView>(ViewIds.channelName)
private val View.channelLcn get() = findViewById<TextView>(ViewIds.channelLcn)
private val View.channelLogo get() = findViewById<ImageView>(ViewIds.channelLogo)
private val View.beingDetected get() = findViewById<ImageView>(ViewIds.beingDetected)
private val View.inputLcn get() = findViewById<EditText>(ViewIds.inputLcn)

class ChannelAdapter(private val app: SuperRemote,
                     private val channelRepository: ChannelRepository,
                     private val userProfileRepository: UserProfileRepository,
                     private val messageService: MessagePublisher) : RecyclerView.Adapter<ChannelAdapter.ViewHolder>() {

    // The list is filled and cleared in place and never reassigned, so the object used as the lock
    // stays the same.
    private val _channels = arrayListOf<ChannelWithLcn>()
    // Null until the stream first emits, and while it is null no row is highlighted.
    private var mCurrentChannel: ChannelWithLcn? = null
    private lateinit var mCurrentChannelSubscription: Disposable
    private lateinit var mUserProfileSubscription: Disposable
    private var mCurrentRoom: VirtualRoom? = null
    // Set from the parent passed to onCreateViewHolder. Binding only happens after a holder is
    // created, so the row handlers can rely on both being set.
    private lateinit var mParent: ViewGroup
    private lateinit var context: Context

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mCurrentChannelSubscription = channelRepository.observeCurrentChannel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mCurrentChannel = it
                    // The whole list is redrawn because both the old and the new selected rows
                    // need a new background.
                    notifyDataSetChanged()
                }

        // A profile with no current room leaves the last known room in place. The room is kept on
        // the main thread, where the LCN dialog reads it.
        mUserProfileSubscription = userProfileRepository.observeProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val room = it.currentRoom
                    if (room != null) {
                        mCurrentRoom = room
                    }
                }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        this.mParent = parent
        this.context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_epg_channel, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        synchronized(_channels) {
            val channel = _channels[position]

            // Holders are recycled, so the plain background is set first. Otherwise a row bound
            // where the selected channel used to be would keep the highlight.
            holder.itemView.setBackgroundResource(R.drawable.epg_row)

            if (channel.localId == mCurrentChannel?.localId) {
                holder.itemView.setBackgroundResource(R.drawable.epg_row_selected)
            }

            holder.channelName.text = channel.name
            holder.channelLcn.text = channel.lcn.toString()

            // The logo starts hidden and the name shown. A logo name is looked up as a drawable by
            // name, and the text name shows instead if no drawable matches.
            holder.channelLogo.visibility = View.GONE
            holder.channelName.visibility = View.VISIBLE
            val logo = channel.logo
            if (logo != null) {
                holder.channelLogo.visibility = View.VISIBLE
                holder.channelName.visibility = View.GONE

                val resources = app.applicationContext.resources
                // getIdentifier returns 0 when no drawable has that name. That is why the check
                // below tests for a value above 0.
                val id = resources.getIdentifier(logo, "drawable", app.applicationContext.packageName)

                if (id > 0) {
                    holder.channelLogo.setImageResource(id)
                } else {
                    holder.channelName.visibility = View.VISIBLE
                    holder.channelLogo.visibility = View.GONE
                }
            }

            // Only a value equal to true shows the marker, and any other value hides it.
            holder.beingDetected.visibility = when (channel.beingDetected) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            holder.itemView.setOnClickListener {
                synchronized(_channels) {
                    // No highlight is set locally. The row background comes only from
                    // mCurrentChannel, which the current-channel subscription updates.
                    channelRepository.setCurrentChannel(_channels[position].localId, null)
                    messageService.publish(StringMessage(context.getString(R.string.info_current_channel, _channels[position].name)))
                }
            }

            holder.itemView.setOnLongClickListener {

                val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_channel_lcn, mParent, false)

                val builder = AlertDialog.Builder(holder.itemView.context).apply {
                    setTitle(this@ChannelAdapter.context.getString(R.string.title_dialog_change_lcn))
                    setView(dialogView)
                    setPositiveButton(R.string.button_dialog_change_lcn)
                    { _, _ ->
                        Firebase.analytics.logEvent("open_change_lcn_dialog", Bundle.EMPTY)
                        // Until the profile with its current room has arrived, there is no room to change the LCN in.
                        val room = mCurrentRoom ?: return@setPositiveButton
                        // toInt parses the typed text. The positive button stays disabled while
                        // the field is blank. A false result shows the not-changed toast, and true
                        // only logs an event.
                        channelRepository.changeLcn(room, _channels[position], dialogView?.inputLcn?.text.toString().toInt())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { changed: Boolean ->
                                    if (changed) {
                                        Firebase.analytics.logEvent("change_lcn", Bundle.EMPTY)
                                    } else {
                                        Toast.makeText(dialogView.context, this@ChannelAdapter.context.getString(R.string.alert_lcn_not_changed), Toast.LENGTH_LONG).show()
                                    }
                                }
                    }
                    setNegativeButton(R.string.button_dialog_cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                }

                // Buttons exist only after show(), so they are looked up after it. The positive
                // button starts disabled so that an empty field cannot be submitted.
                val dialog = builder.show()

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                dialogView.inputLcn.addTextChangedListener(object : SimpleTextWatcher() {

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // For example, "" and "  " keep the button disabled, while "12" enables
                        // it.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = s != null && s.isNotBlank()
                    }
                })

                // Focus and the keyboard request are posted on the field to run 100 ms after the
                // dialog is shown, not straight away.
                dialogView.inputLcn.postDelayed({
                    dialogView.inputLcn.requestFocus()
                    val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(dialogView.inputLcn, InputMethodManager.SHOW_IMPLICIT)
                }, 100)

                // Returning true consumes the long press, so the tap listener does not also fire.
                true
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // This pairs with the subscriptions made on attach, so no stream updates the adapter after
        // detach.
        mCurrentChannelSubscription.dispose()
        mUserProfileSubscription.dispose()
    }

    fun setChannels(channels: List<ChannelWithLcn>) {
        synchronized(this._channels) {
            this._channels.clear()
            this._channels.addAll(channels)
        }
        // Called outside the lock, after the new contents are fully in place.
        notifyDataSetChanged()
    }

    fun getChannels(): List<ChannelWithLcn> {
        // Returns the live backing list, not a copy. A later setChannels therefore changes what
        // the caller holds.
        return synchronized(_channels) { _channels }
    }

    override fun getItemCount() = synchronized(_channels) { _channels.size }

    // The default arguments resolve each row view once per holder.
    inner class ViewHolder(itemView: View,
                           val channelName: TextView = itemView.channelName,
                           val channelLcn: TextView = itemView.channelLcn,
                           val channelLogo: ImageView = itemView.channelLogo,
                           val beingDetected: ImageView = itemView.beingDetected) : RecyclerView.ViewHolder(itemView)

}
