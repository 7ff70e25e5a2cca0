package pl.com.obralio.dci.activities.epg.v2

import pl.com.obralio.dci.domain.ChannelWithLcn

/** What the change-LCN dialog answers to, for one channel; the EPG issue completes it. */
class ChangeLcnCallback(val handler: EpgFragment.ChangeLcnHandler, val channel: ChannelWithLcn)
