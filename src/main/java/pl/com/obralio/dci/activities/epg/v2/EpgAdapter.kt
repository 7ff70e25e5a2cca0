package pl.com.obralio.dci.activities.epg.v2

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.EpgEntry
import pl.com.obralio.dci.domain.EpgWithNext

/** The rows of the EPG tab: a channel with its programme on the page, or an ad; the EPG issue completes it. */
class EpgAdapter(val context: Context, val items: List<Item>, val pageChanged: (Int) -> Unit,
                 val channelSelected: (ChannelWithLcn) -> Unit, val changeLcnInvoked: (ChannelWithLcn) -> Unit,
                 val createReminderInvoked: (EpgEntry) -> Unit, val displayDetails: (EpgEntry) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Item(val channel: ChannelWithLcn?, val adView: AdView?)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TODO("EPG tab")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = TODO("EPG tab")

    fun setItems(contents: List<EpgWithNext?>): Unit = TODO("EPG tab")

    fun setCurrentChannel(channel: ChannelWithLcn?): Unit = TODO("EPG tab")

    fun clear(): Unit = TODO("EPG tab")

    fun selectPage(page: Int): Unit = TODO("EPG tab")
}
