package pl.com.obralio.dci.activities.epg.v2

import android.content.Context
import pl.com.obralio.dci.domain.ChannelWithLcn

/** The dialog that gives a channel another LCN in the room; the EPG issue completes it. */
class ChangeLcnDialogBuilder {
    fun show(context: Context, channel: ChannelWithLcn, callback: ChangeLcnCallback): Unit = TODO("EPG tab")
}
