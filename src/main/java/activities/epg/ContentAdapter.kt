/*
 * Binds one EPG row per channel in a RecyclerView, showing the current programme, the next one, a
 * progress bar and like and notify buttons. The row count and each row's channel come from
 * channelAdapter, while programme data arrives through setContents and is read by the same
 * position. Positions without data show a "no data" row. While the adapter is attached, a
 * subscription to the repository's current channel rebinds every row, so the selected background
 * follows that channel. Clicking a row makes its channel current and publishes an info message.
 */
package activities.epg

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import extensions.toLocalZone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import pl.com.obralio.dci.R
import pl.com.obralio.dci.activities.ReminderDialogBuilder
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.EpgWithNext
import sync.ChannelRepository
import app.core.MessagePublisher
import app.core.StringMessage

class ContentAdapter(private val channelAdapter: ChannelAdapter, private val channelRepository: ChannelRepository,
                     private val messageService: MessagePublisher, reminderDialogBuilder: ReminderDialogBuilder)
    : RecyclerView.Adapter<ContentAdapter.ViewHolder>() {

    /**
     * Indexed by channel position; a null entry or a position past the end of the list renders the
     * empty row.
     */
    private val _contents: ArrayList<EpgWithNext?> = arrayListOf()

    // Rxjava

    private lateinit var mCurrentChannelSubscription: Disposable
    /**
     * Set only in onCreateViewHolder, so context is available only once at least one holder has
     * been created.
     */
    private lateinit var mParent: ViewGroup
    private lateinit var context: Context

    /**
     * Stays null until the repository's first emission; while it is null, no row gets the selected
     * background.
     */
    private var mCurrentChannel: ChannelWithLcn? = null

    // Progress

    private val _progress: MutableList<Int> = arrayListOf()

    // Like

    private val liked: MutableList<Boolean> = arrayListOf()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each emission triggers a full rebind, which moves the selected background. Observing on
        // the main thread keeps view updates on the UI thread.
        mCurrentChannelSubscription = channelRepository.observeCurrentChannel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { channel: ChannelWithLcn ->
                    mCurrentChannel = channel
                    notifyDataSetChanged()
                }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // The subscription is created in onAttachedToRecyclerView; a detach without a prior attach
        // would hit the uninitialised lateinit property and throw.
        mCurrentChannelSubscription.dispose()
    }

    /**
     * Keeps _contents, _progress and liked the same length under one lock, so onBindViewHolder can
     * index all three by position. Every new list clears the like states. Progress is a snapshot
     * taken at this call and does not advance with time.
     */
    fun setContents(contents: List<EpgWithNext?>) {
        synchronized(this._contents) {
            this._contents.clear()
            this._contents.addAll(contents)
            // updateProgress reads _contents, so it must run after the addAll.
            updateProgress()
            this.liked.clear()
            this.liked.addAll(contents.map { _ -> false })
        }
        notifyDataSetChanged()
    }

    /**
     * Hides the buttons and the progress bar and turns off long click, so a recycled view from a
     * filled row keeps none of them.
     */
    private fun setEmptyRow(holder: ViewHolder, title: String) {
        with(holder) {
            this.title.text = title
            times.text = ""
            episode.text = ""
            next.text = ""
            btnLike.visibility = View.GONE
            btnNotify.visibility = View.GONE
            progressBar.visibility = View.GONE
            itemView.isLongClickable = false
        }
    }

    override fun getItemCount(): Int {
        // The row count follows the channel list, not _contents, so channels beyond the end of the
        // contents list get empty rows.
        return channelAdapter.itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mParent = parent
        context = mParent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_epg_row, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        synchronized(this._contents) {
            val channel = channelAdapter.getChannels()[position]
            // Resetting the background first clears the selected look from recycled holders.
            holder.itemView.setBackgroundResource(R.drawable.epg_row)
            val channelId = channel.localId
            if (mCurrentChannel != null && channelId == mCurrentChannel!!.localId) {
                holder.itemView.setBackgroundResource(R.drawable.epg_row_selected)
            }
            if (position < _contents.size && _contents[position] != null) {
                val entry = _contents[position]!!
                val content = entry.epg.content
                with(holder) {
                    title.text = content.title
                    val format = DateTimeFormatter.ofPattern("HH:mm")
                    // With "HH:mm", a start of 20:00 and an end of 21:30 in the local zone give
                    // "20:00 - 21:30".
                    var time = entry.epg.epg.startDate.toLocalZone().format(format)
                    time += " - "
                    time += entry.epg.epg.endDate.toLocalZone().format(format)
                    next.text = ""
                    val season = if (content.season != null) "S${content.season} E${content.episode}" else ""
                    times.text = time
                    episode.text = season

                    if (entry.next != null) {
                        val nextEntry = entry.next!!
                        val nextContent = nextEntry.content
                        // Builds a line such as "21:30 - 22:15: Title (S1 E3)", with the season
                        // part only when the next content has a season.
                        var nextTime = "" + nextEntry.epg.startDate.toLocalZone().format(format)
                        nextTime += " - "
                        nextTime += nextEntry.epg.endDate.toLocalZone().format(format)
                        nextTime += ": "
                        nextTime += nextContent.title
                        nextTime += (if (nextContent.season != null)
                            with(nextContent.season) { " (S${nextContent.season} E${nextContent.episode})" }
                        else "")
                        next.text = nextTime
                    }
                    btnLike.visibility = View.VISIBLE
                    btnNotify.visibility = View.VISIBLE
                    // Programmes that have not started hide the bar. Others show the stored
                    // percentage, which updateProgress sets to 0 for programmes that have already
                    // ended.
                    if(entry.epg.epg.startDate.toLocalZone().isAfter(LocalDateTime.now())) {
                        progressBar.visibility = View.GONE
                    } else {
                        progressBar.visibility = View.VISIBLE
                        progressBar.progress = _progress[position]
                    }
                    // The casts require both button images in the layout to be TransitionDrawable;
                    // any other drawable throws ClassCastException.
                    val likeButtonDrawable = btnLike.drawable as TransitionDrawable
                    val notifyButtonDrawable = btnNotify.drawable as TransitionDrawable
                    // Both buttons restart from their first layer on every bind; a liked row's
                    // button shows its second layer at once.
                    likeButtonDrawable.resetTransition()
                    notifyButtonDrawable.resetTransition()
                    if (liked[position]) likeButtonDrawable.startTransition(0)
                    // The listener captures the bind-time position. It logs a "like" Firebase
                    // Analytics event with the title on both like and unlike, then animates over
                    // 250 ms toward the new state.
                    btnLike.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val firebaseAnalytics = Firebase.analytics
                            val bundle = Bundle()
                            bundle.putString("title", content.title)
                            firebaseAnalytics.logEvent("like", bundle)
                            liked[position] = !liked[position]
                            if(liked[position]) {
                                likeButtonDrawable.startTransition(250)
                            } else {
                                likeButtonDrawable.reverseTransition(250)
                            }
                        }
                    })
                    btnNotify.setOnClickListener { }
                    itemView.isLongClickable = true
                    // Long clicks are consumed without any action.
                    itemView.setOnLongClickListener { true }
                    title.isSelected = true
                    next.isSelected = true
                }
            } else {
                // Reads context, which onCreateViewHolder has set before any bind.
                val message = context.getString(R.string.no_data)
                setEmptyRow(holder, message)
            }
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The channel is looked up again at click time by the captured position. The
                    // current-channel emission that follows rebinds the rows and moves the
                    // highlight.
                    channelRepository.setCurrentChannel(channelAdapter.getChannels()[position].localId, null)
                    messageService.publish((StringMessage(context.getString(R.string.info_current_channel,
                            channelAdapter.getChannels()[position].name))))
                }
            })
        }
    }

    // Percentage of the entry's time span already elapsed; 0 when it is not running now
    private fun updateProgress() {
        // The start and end dates are read as UTC, and withZoneSameInstant leaves their epoch
        // seconds unchanged. For a 20:00–21:00 entry viewed at 20:15, (900 / 3600) * 100 gives 25.
        // When start equals end and now equals both, 0/0 is NaN, which toInt turns into 0.
        _progress.clear()
        _progress.addAll(_contents.map { epgWithNext ->
            epgWithNext?.let {
                val start = epgWithNext.epg.epg.startDate.atZone(ZoneId.of("UTC")).withZoneSameInstant(ZoneId.systemDefault()).toEpochSecond().toDouble()
                val end = epgWithNext.epg.epg.endDate.atZone(ZoneId.of("UTC")).withZoneSameInstant(ZoneId.systemDefault()).toEpochSecond().toDouble()
                val now = Instant.now().epochSecond.toDouble()
                if (now in start..end) ((now - start) / (end - start) * 100).toInt() else 0
            } ?: 0
        })
    }

    /**
     * The default parameters look up each child view once per holder, so later binds reuse them.
     */
    inner class ViewHolder(itemView: View,
                           val title: TextView = itemView.findViewById(R.id.contentTitle),
                           val times: TextView = itemView.findViewById(R.id.contentTimes),
                           val next: TextView = itemView.findViewById(R.id.contentNext),
                           val episode: TextView = itemView.findViewById(R.id.contentEpisode),
                           val btnLike: ImageButton = itemView.findViewById(R.id.btnLike),
                           val btnNotify: ImageButton = itemView.findViewById(R.id.btnNotify),
                           val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar))
        : RecyclerView.ViewHolder(itemView)
}
