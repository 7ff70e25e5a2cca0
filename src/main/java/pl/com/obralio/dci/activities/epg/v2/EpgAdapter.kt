/*
 * Turns a fixed list of channel and ad items into RecyclerView rows, with the page head at
 * position 0, so each item and its content sit at position minus one. The adapter holds the
 * contents, the highlighted channel and the page; setItems, setCurrentChannel and selectPage set
 * them and redraw. User actions go out through the constructor's callbacks: pageChanged from the
 * head, the others from a channel row. The companion formats times and episodes for both this
 * adapter and the details dialog.
 */
package pl.com.obralio.dci.activities.epg.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import extensions.toLocalZone
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import pl.com.obralio.dci.R
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.Content
import pl.com.obralio.dci.domain.EpgEntry
import pl.com.obralio.dci.domain.EpgWithNext

/**
 * The rows of the EPG tab: a head that pages through the half hours, then each channel (its LCN, and its logo or name)
 * with its programme on the page, or an ad. The contents are indexed like the items.
 */
class EpgAdapter(val context: Context, val items: List<Item>, val pageChanged: (Int) -> Unit,
                 val channelSelected: (ChannelWithLcn) -> Unit, val changeLcnInvoked: (ChannelWithLcn) -> Unit,
                 val createReminderInvoked: (EpgEntry) -> Unit, val displayDetails: (EpgEntry) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An item with a null channel is an ad row and must carry an adView; an item with a channel is
     * a channel row.
     */
    class Item(val channel: ChannelWithLcn?, val adView: AdView?)

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Indexed like items; a missing or null entry leaves the row showing no programme.
     */
    private var contents: List<EpgWithNext?> = emptyList()
    private var currentChannel: ChannelWithLcn? = null
    /**
     * 0 is the current half hour; the head's earlier button is disabled at 0, so paging never goes
     * below it.
     */
    private var page = 0

    override fun getItemCount() = items.size + 1

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates it directly.
     */
    override fun getItemViewType(position: Int) = when {
        position == 0 -> R.layout.list_item_epg_pages
        items[position - 1].channel == null -> R.layout.list_item_epg_ad
        else -> R.layout.list_item_epg
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (holder.itemViewType) {
            R.layout.list_item_epg_pages -> {
                view.findViewById<View>(R.id.btnEarlier).isEnabled = page > 0
                view.findViewById<View>(R.id.btnEarlier).setOnClickListener { selectPage(page - 1) }
                view.findViewById<View>(R.id.btnLater).setOnClickListener { selectPage(page + 1) }
            }
            R.layout.list_item_epg_ad -> {
                // An AdView can have only one parent, so it is taken from whichever row held it
                // before, and this recycled row is emptied before taking it.
                val ad = items[position - 1].adView!!
                (ad.parent as ViewGroup?)?.removeView(ad)
                (view as ViewGroup).removeAllViews()
                view.addView(ad)
            }
            else -> bindChannel(view, items[position - 1].channel!!, contents.getOrNull(position - 1))
        }
    }

    private fun bindChannel(view: View, channel: ChannelWithLcn, entry: EpgWithNext?) {
        view.setBackgroundResource(if (channel.localId == currentChannel?.localId) R.drawable.epg_row_selected else R.drawable.epg_row)
        view.findViewById<TextView>(R.id.channelLcn).text = channel.lcn.toString()
        // Looks the logo up by name among the drawables. getIdentifier returns 0 when nothing
        // matches, and a null logo gives 0 too; either way the row shows the channel name instead.
        val logo = channel.logo?.let { context.resources.getIdentifier(it, "drawable", context.packageName) } ?: 0
        view.findViewById<ImageView>(R.id.channelLogo).visibility = if (logo > 0) View.VISIBLE else View.GONE
        if (logo > 0) view.findViewById<ImageView>(R.id.channelLogo).setImageResource(logo)
        view.findViewById<TextView>(R.id.channelName).text = channel.name
        view.findViewById<TextView>(R.id.channelName).visibility = if (logo > 0) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.beingDetected).visibility = if (channel.beingDetected) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.channel).setOnClickListener { channelSelected(channel) }
        // Returning true consumes the long press, so it does not also count as a click that
        // selects the channel.
        view.findViewById<View>(R.id.channel).setOnLongClickListener { changeLcnInvoked(channel); true }

        // Rows are recycled, so every view is set on each bind, including clearing texts when
        // there is no entry.
        view.findViewById<View>(R.id.btnLike).visibility = View.GONE
        view.findViewById<View>(R.id.progressBar).visibility = View.GONE
        view.findViewById<View>(R.id.btnNotify).visibility = if (entry == null) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.contentTitle).text = entry?.epg?.content?.title ?: context.getString(R.string.no_data)
        view.findViewById<TextView>(R.id.contentTimes).text = entry?.let { times(it.epg.epg.startDate, it.epg.epg.endDate) }
        view.findViewById<TextView>(R.id.contentEpisode).text = entry?.let { episode(it.epg.content) }
        view.findViewById<TextView>(R.id.contentNext).text = entry?.next?.let { "${times(it.epg.startDate, it.epg.endDate)}: ${it.content.title}" }
        // On a row with no entry, taps on the programme or notify do nothing.
        view.findViewById<View>(R.id.programme).setOnClickListener { entry?.let { displayDetails(it.epg) } }
        view.findViewById<View>(R.id.btnNotify).setOnClickListener { entry?.let { createReminderInvoked(it.epg) } }
    }

    /** The programme's contents of the page, indexed like the items. */
    fun setItems(contents: List<EpgWithNext?>) {
        this.contents = contents
        notifyDataSetChanged()
    }

    fun setCurrentChannel(channel: ChannelWithLcn?) {
        // Every row is redrawn, because both the old and the new highlighted rows change
        // background.
        currentChannel = channel
        notifyDataSetChanged()
    }

    /** Draws the rows again; the page keeps its programmes until its contents come again. */
    fun clear() = notifyDataSetChanged()

    /** Goes to the page (0 is the half hour of now) and tells pageChanged. */
    fun selectPage(page: Int) {
        // The page is set before pageChanged runs. Only the head is redrawn here, because its
        // earlier button depends on the page; the rows change when setItems brings the new page's
        // contents.
        this.page = page
        pageChanged(page)
        notifyItemChanged(0)
    }

    companion object {
        /**
         * HH:mm is 24-hour, so a 14:05 start reads 14:05, not 2:05.
         */
        private val HOURS = DateTimeFormatter.ofPattern("HH:mm")

        /** A programme's times (UTC, as stored) in this device's zone. */
        @JvmStatic
        fun times(start: LocalDateTime, end: LocalDateTime) = "${start.toLocalZone().format(HOURS)} - ${end.toLocalZone().format(HOURS)}"

        /**
         * Season 2, episode 5 gives "S2 E5"; without a season the text is empty, and the details
         * dialog filters empty text out.
         */
        @JvmStatic
        fun episode(content: Content) = if (content.season != null) "S${content.season} E${content.episode}" else ""
    }
}
