/*
 * Keeps the local channel tables in step with the server. loadChannels pulls a room's channels on
 * the IO scheduler and upserts each in one transaction, and changeLcn writes locally and then
 * queues the push. The current-channel methods read or set the current room's channel through the
 * signed-in profile's stream.
 */
package sync

import api.RoomApi
import extensions.wrapApiCall
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.com.obralio.dci.databases.DciDatabase
import pl.com.obralio.dci.domain.Channel
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.CurrentChannel
import pl.com.obralio.dci.domain.RoomChannel
import pl.com.obralio.dci.domain.VirtualRoom
import pl.com.obralio.dci.services.api.domain.commands.Synchronize
import pl.com.obralio.dci.services.api.dto.RoomChannelDto
import sync2.SyncScheduler
import utils.Dates

/** The channels of the rooms with their LCNs. */
class ChannelRepository(private val userProfileRepository: UserProfileRepository,
                        private val syncStatusRepository: SyncStatusRepository, private val syncScheduler: SyncScheduler,
                        private val api: RoomApi, @JvmField val db: DciDatabase) {

    /** Pulls a room's channels with their LCNs into the database. */
    fun loadChannels(room: VirtualRoom): Completable = api.getRoomChannels(room.id).wrapApiCall()
            .doOnSuccess { channels -> db.runInTransaction { channels.forEach { saveChannel(room, it) } } }
            .ignoreElement()
            .subscribeOn(Schedulers.io())

    /**
     * Upserts by sync id: the channel row first, then the room-to-channel link that carries the
     * LCN, so a channel shared by rooms has one row and one link per room.
     */
    private fun saveChannel(room: VirtualRoom, dto: RoomChannelDto) {
        val existing = db.channelDao().getBySyncId(dto.id)
        // A new row's id comes from insert; an existing row keeps its localId, and its server
        // fields are overwritten.
        val channelId = if (existing == null)
            db.channelDao().insert(Channel(dto.id, dto.createdAt, dto.modifiedAt, dto.deleted, 0, dto.name, dto.sid, dto.logo, false))
        else {
            db.channelDao().update(existing.copy(modifiedAt = dto.modifiedAt, deleted = dto.deleted, name = dto.name,
                    sid = dto.sid, logo = dto.logo))
            existing.localId
        }
        // Looked up by local ids, so the link needs the channel id from the step above.
        val link = db.roomChannelDao().findChannel(room.localId, channelId)
        if (link == null) db.roomChannelDao().insert(RoomChannel(dto.createdAt, dto.modifiedAt, dto.deleted, room.localId, channelId, dto.lcn))
        else db.roomChannelDao().update(link.copy(modifiedAt = dto.modifiedAt, deleted = dto.deleted, lcn = dto.lcn))
    }

    /** Gives the channel another LCN in the room and pushes the change; false when the room has it on another channel. */
    fun changeLcn(room: VirtualRoom, channel: ChannelWithLcn, lcn: Int): Single<Boolean> = Single.fromCallable {
        val now = Dates.getUTC()
        // The DAO reports the rows it changed; zero means nothing changed, and nothing is queued.
        val changed = db.roomChannelDao().changeLcn(room.localId, channel.localId, lcn, now) > 0
        if (changed)
            // The same now goes to the local row and to the queued command, so both sides agree on
            // modifiedAt; the command carries sync ids, not local ids.
            syncScheduler.enqueueSync(Synchronize(roomChannels = listOf(Synchronize.RoomChannel(room.id, channel.syncId, lcn, now))))
        changed
    }.subscribeOn(Schedulers.io())

    /** The channel of the signed-in profile's current room with that sync id, with its LCN there; blocks. */
    fun findChannel(syncId: String): ChannelWithLcn? = userProfileRepository.observeProfile().blockingFirst().currentRoom
            ?.let { room -> db.channelDao().channels(room.localId).blockingFirst().firstOrNull { it.syncId == syncId } }

    /** The current channel of the signed-in profile's current room, again on each change. */
    fun observeCurrentChannel(): Observable<ChannelWithLcn> = userProfileRepository.observeProfile()
            .switchMap { profile -> profile.currentRoom?.let { db.channelDao().currentChannel(it.localId) } ?: Observable.empty() }

    /** Makes the channel the current one of the signed-in profile's current room, in the background. */
    fun setCurrentChannel(channelId: Long, previousChannelId: Long?) {
        // Takes one profile snapshot; without a current room nothing is written, and the caller
        // gets no result either way.
        userProfileRepository.observeProfile().firstElement()
                .filter { it.currentRoom != null }
                .map { db.roomDao().setCurrentChannel(CurrentChannel(it.currentRoom!!.localId, channelId, previousChannelId)) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
    }
}
