/*
 * Its signature matches a doOnSubscribe hook: each subscription to the room's channel stream
 * starts a fire-and-forget pull through ChannelRepository, and the stored list it feeds updates
 * once the pull is written.
 */
package sync

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import pl.com.obralio.dci.domain.VirtualRoom

/** On subscribing to a room's channel list: pulls the room's channels from the server; the list shows them as stored. */
class RoomChannelsLoader(private val repository: ChannelRepository, private val room: VirtualRoom) : Consumer<Disposable> {
    override fun accept(subscription: Disposable) {
        // A failed pull leaves the stored channels shown.
        repository.loadChannels(room).subscribe({}, {})
    }
}
