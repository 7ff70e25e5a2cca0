/*
 * Keeps rooms and their links to service providers in the database and mirrors each local change
 * to the server. Every write runs on the io scheduler, updates or inserts the row, then enqueues a
 * Synchronize command through SyncScheduler. sync() goes the other way: it pulls the rooms, then
 * each room's providers, then each provider's channel sets, one after another. The single link row
 * between a room and a provider also carries the device and remote that control it, and the add,
 * create and delete methods all work on that row. As the DeviceStore, it lists the room's
 * controllable devices and stores what a paired smart TV issues.
 */
package sync

import android.content.Context
import api.RoomApi
import app.core.AuthenticationHolder
import app.device.DeviceStore
import app.net.SmartTV
import app.ids.AppSchedulers
import extensions.wrapApiCall
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import pl.com.obralio.dci.databases.DciDatabase
import pl.com.obralio.dci.domain.ChannelSet
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.ControllableDeviceParams
import pl.com.obralio.dci.domain.InfraRedParams
import pl.com.obralio.dci.domain.RemoteWithKeys
import pl.com.obralio.dci.domain.RoomServiceProvider
import pl.com.obralio.dci.domain.RoomServiceProviderChannelSet
import pl.com.obralio.dci.domain.RoomServiceProviderComposite
import pl.com.obralio.dci.domain.ServiceProvider
import pl.com.obralio.dci.domain.SmartTVDevice
import pl.com.obralio.dci.domain.SmartTVParams
import pl.com.obralio.dci.domain.UserProfile
import pl.com.obralio.dci.domain.VirtualRoom
import pl.com.obralio.dci.services.api.domain.commands.Synchronize
import pl.com.obralio.dci.services.api.dto.RoomDto
import sync2.SyncScheduler
import utils.Dates

/**
 * The signed-in account's rooms, the service providers each room takes and the devices it works. Changes are stored,
 * then pushed to the server through SyncScheduler; sync pulls what the server holds.
 */
class RoomRepository(private val context: Context, private val schedulers: AppSchedulers, val db: DciDatabase,
                     private val api: RoomApi, private val syncScheduler: SyncScheduler,
                     private val authenticationHolder: AuthenticationHolder,
                     private val userProfileRepository: UserProfileRepository,
                     private val syncStatusRepository: SyncStatusRepository, val providerRepository: ProviderRepository) : DeviceStore {

    /**
     * Pulls the account's rooms, each room's service providers with device and remote, and their channel sets; a
     * profile without a current room gets its first one.
     */
    fun sync(): Completable = userProfileRepository.userProfile
            .flatMap { profile ->
                api.getRooms().wrapApiCall().doOnSuccess { db.runInTransaction(RoomSyncTask(this, it, profile)); selectFirstRoom(profile) }
            }
            .flattenAsObservable { it }
            .concatMapCompletable { syncRoom(db.roomDao().getBySyncId(it.id)) }
            .subscribeOn(schedulers.io)

    /**
     * The providers are written in one transaction first. concatMapCompletable then loads channel
     * sets one provider at a time, each looked up by its sync id, and an error in any load fails
     * the whole sync.
     */
    private fun syncRoom(room: VirtualRoom): Completable = api.getRoomServiceProviders(room.id).wrapApiCall()
            .doOnSuccess { db.runInTransaction(ServiceProviderSyncTask(this, it, room)) }
            .flattenAsObservable { it }
            .concatMapCompletable { providerRepository.loadChannelSets(db.serviceProviderDao().getProviderBySyncId(it.serviceProvider.id)) }

    /** Makes the profile's first room current when it has none current. */
    fun selectFirstRoom(profile: UserProfile) {
        // The stored row decides, not the profile passed in. Any non-null currentRoomId there
        // returns early, so an existing choice is never overwritten.
        if (db.userProfileDao().findByName(profile.name).blockingGet()?.currentRoomId != null) return
        // blockingFirst takes the rooms as stored now. With no rooms nothing is selected;
        // otherwise selectRoom is awaited, so the choice is written before sync goes on to the
        // rooms' providers.
        db.roomDao().getRoomsByProfileId(profile.id).blockingFirst().firstOrNull()?.let { selectRoom(it).blockingAwait() }
    }

    fun addRoom(room: VirtualRoom): Observable<VirtualRoom> = Observable.fromCallable {
        // The emitted copy carries the local id from the insert, while the RoomDto below is built
        // from the room as passed in, with its sync id and timestamps unchanged.
        val stored = room.copy(localId = db.roomDao().insert(room))
        syncScheduler.enqueueSync(Synchronize(rooms = listOf(RoomDto(room.id, room.createdAt, room.modifiedAt, room.deleted, room.name))))
        stored
    }.subscribeOn(schedulers.io)

    /** Stores the room as changed (a new name, or deleted) and pushes it. */
    fun updateRoom(room: VirtualRoom): Completable = Completable.fromAction {
        // The stored row and the pushed RoomDto carry this one timestamp, so local and server
        // copies agree on modifiedAt.
        val changed = room.copy(modifiedAt = Dates.getUTC())
        db.roomDao().update(changed)
        syncScheduler.enqueueSync(Synchronize(rooms = listOf(RoomDto(changed.id, changed.createdAt, changed.modifiedAt, changed.deleted, changed.name))))
    }.subscribeOn(schedulers.io)

    /** Takes the service provider out of its room; the room keeps its channel sets on the server. */
    fun deleteRoomServiceProvider(composite: RoomServiceProviderComposite): Completable = Completable.fromAction {
        // The link is soft-deleted: its row stays, so a later createRoomServiceProvider finds and
        // revives it instead of inserting a second row for the pair.
        val link = composite.roomServiceProvider.copy(modifiedAt = Dates.getUTC(), deleted = true)
        db.roomServiceProviderDao().update(link)
        push(composite.room, composite.serviceProvider, composite, null, link)
    }.subscribeOn(schedulers.io)

    /**
     * Adds the service provider to the room with the channel sets the room takes from it; a link the room had before (one
     * row per room and provider) is taken again, without its device.
     */
    fun createRoomServiceProvider(room: VirtualRoom, provider: ServiceProvider, channelSets: List<ChannelSet>): Observable<VirtualRoom> =
            Observable.fromCallable {
                val now = Dates.getUTC()
                // One transaction covers both the revive-or-insert of the link and its channel-set
                // rows, so a failure leaves neither half written.
                db.runInTransaction {
                    // A link found for this room and provider is revived and its device and remote
                    // are cleared, and its local id is used. Otherwise a new row is inserted and
                    // the id the insert returns is used.
                    val id = db.roomServiceProviderDao().findByRoomAndServiceProvider(room.localId, provider.localId)?.also {
                        db.roomServiceProviderDao().update(it.copy(modifiedAt = now, deleted = false, deviceId = null, remoteId = null))
                    }?.localId ?: db.roomServiceProviderDao().insert(RoomServiceProvider(now, now, false, 0, room.localId, provider.localId, null, null))
                    // Only sets not yet linked to this link are inserted, so repeating the call
                    // with the same list adds nothing. Sets linked before but missing from the
                    // list stay linked locally.
                    channelSets.filter { db.roomServiceProviderChannelSetDao().findByProviderAndSet(id, it.localId) == null }
                            .forEach { db.roomServiceProviderChannelSetDao().insert(RoomServiceProviderChannelSet(0, id, it.localId, now, now, false)) }
                }
                // Channel sets go by their server ids. With a null composite, no device or remote
                // id is sent.
                push(room, provider, null, channelSets.map { it.id }, RoomServiceProvider(now, now, false, 0, room.localId, provider.localId, null, null))
                room
            }.subscribeOn(schedulers.io)

    /** The room's link to the service provider, made when there is none, with the rows it points at. */
    fun addRoomServiceProvider(room: VirtualRoom, provider: ServiceProvider): Observable<RoomServiceProviderComposite> =
            Observable.fromCallable {
                // Unlike createRoomServiceProvider, an existing link is returned as found,
                // including its deleted flag and device. Only a missing link is inserted, with no
                // device or remote.
                val link = db.roomServiceProviderDao().findByRoomAndServiceProvider(room.localId, provider.localId)
                        ?: Dates.getUTC().let { now -> RoomServiceProvider(now, now, false, 0, room.localId, provider.localId, null, null) }
                                .let { it.copy(localId = db.roomServiceProviderDao().insert(it)) }
                // The device and remote are loaded only when the link holds their ids, so a
                // freshly inserted link yields a composite with both null.
                RoomServiceProviderComposite(link, room, provider, link.deviceId?.let { providerRepository.getDevice(it) },
                        link.remoteId?.let { providerRepository.getRemote(it) })
            }.subscribeOn(schedulers.io)

    /** Stores the device and remote the room works the service provider with. */
    fun addComposite(composite: RoomServiceProviderComposite): Observable<RoomServiceProviderComposite> = Observable.fromCallable {
        // The link row in the composite is written as it stands, with whatever device and remote
        // ids it holds; only modifiedAt is set here.
        val link = composite.roomServiceProvider.copy(modifiedAt = Dates.getUTC())
        db.roomServiceProviderDao().update(link)
        // The pushed device and remote ids come from the composite's device and remote objects,
        // not from the link's local ids.
        push(composite.room, composite.serviceProvider, composite, null, link)
        // The returned composite carries the link with the new modifiedAt, so a later update
        // starts from it.
        composite.copy(roomServiceProvider = link)
    }.subscribeOn(schedulers.io)

    /**
     * The TV row is written through roomDao, whose getSmartTVDevices feeds getDevices, so the new
     * TV reaches the room's device list.
     */
    fun addSmartTVDevice(device: SmartTVDevice): Completable = Completable.fromAction { db.roomDao().insert(device) }
            .subscribeOn(schedulers.io)

    /** Stores the paired TV as the room's smart TV, with its address, MAC and the client key it issued. */
    fun addSmartTV(room: VirtualRoom, tv: SmartTV): Completable = with(tv.metadata) {
        // The fields come from the paired TV's metadata through with(); the room is tied in by its
        // local id, and tv.clientId is stored as the client key.
        addSmartTVDevice(SmartTVDevice(0, room.localId, type, connectionType, name, deviceId, ip, mac, tv.clientId))
    }

    /** Makes the room the signed-in profile's current room. */
    fun selectRoom(room: VirtualRoom): Completable = userProfileRepository.userProfile.flatMapCompletable { profile ->
        Completable.fromAction {
            // The profile is rebuilt field by field from the holder's copy, with only the current
            // room changed to this room's local id.
            with(profile) { db.userProfileDao().update(UserProfile(id, version, name, token, room.localId, type, syncId)) }
        }
    }.subscribeOn(schedulers.io)

    /** Pushes a room's service provider; null channel sets leave those the server has. */
    private fun push(room: VirtualRoom, provider: ServiceProvider, composite: RoomServiceProviderComposite?,
                     channelSetIds: List<String>?, link: RoomServiceProvider) {
        // Each call enqueues one Synchronize with a single entry. Device and remote go by server
        // id and are null when the composite, or its device or remote, is missing.
        syncScheduler.enqueueSync(Synchronize(roomServiceProviders = listOf(Synchronize.RoomServiceProvider(room.id, provider.id,
                composite?.device?.id, composite?.remote?.id, channelSetIds, link.createdAt, link.modifiedAt, link.deleted))))
    }

    /** The current channel of the signed-in profile's current room, again on each change (RemoteService keeps it). */
    val transmitter: Observable<ChannelWithLcn>
        get() = userProfileRepository.observeProfile()
                .switchMap { profile -> profile.currentRoom?.let { db.channelDao().currentChannel(it.localId) } ?: Observable.empty() }

    /** The room's smart TVs, then its IR remotes with their keys, again on each change. */
    override fun getDevices(roomId: Long): Observable<List<ControllableDeviceParams>> =
            Flowable.combineLatest(db.roomDao().getSmartTVDevices(roomId), db.roomDao().getRemotesWithKeys(roomId),
                    BiFunction<List<SmartTVDevice>, List<RemoteWithKeys>, List<ControllableDeviceParams>> { tvs, remotes ->
                        tvs.map { SmartTVParams(it) } + remotes.map { InfraRedParams(it) }
                    }).toObservable()

    override fun updateSmartTV(deviceId: String, mac: String?, clientId: String?) {
        // coalesce keeps the stored MAC or client id when that argument is null, so a caller can
        // update one without clearing the other. Rows are matched by the TV's device id, not by
        // local id.
        db.openHelper.writableDatabase.execSQL("UPDATE device_smart_tv SET de_mac = coalesce(?, de_mac), " +
                "de_client_id = coalesce(?, de_client_id) WHERE de_device_id = ?", arrayOf(mac, clientId, deviceId))
    }
}
