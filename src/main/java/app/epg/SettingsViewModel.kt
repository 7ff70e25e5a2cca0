/*
 * Serves LiveData of the profile's rooms and of each room's providers; each one is created on
 * first request and kept for later calls. Also offers Completables that create, rename or delete
 * rooms and remove providers. Observation runs on io and results arrive on main.
 */
package app.epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AuthenticationHolder
import app.ids.AppSchedulers
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.domain.RoomServiceProviderComposite
import pl.com.obralio.dci.domain.VirtualRoom
import sync.RoomRepository
import sync.UserProfileRepository

/**
 * The rooms of the signed-in profile with their service providers, as the database holds them (the account's rooms are
 * pulled from the server once, when the list is first asked for), and the changes to them, each stored and pushed.
 */
class SettingsViewModel(val schedulers: AppSchedulers, val authenticationHolder: AuthenticationHolder,
                        val roomRepository: RoomRepository, val userProfileRepository: UserProfileRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * null until getRooms is first called; later calls return the same LiveData without syncing
     * again.
     */
    private var rooms: MutableLiveData<Response<List<VirtualRoom>>>? = null

    /**
     * One LiveData per room id, made on first request and kept until the view model is cleared.
     */
    private val serviceProviders = HashMap<Long, MutableLiveData<Response<List<RoomServiceProviderComposite>>>>()

    fun getRooms(): LiveData<Response<List<VirtualRoom>>> = rooms ?: MutableLiveData<Response<List<VirtualRoom>>>().also { data ->
        rooms = data
        val profile = userProfileRepository.activeProfile()
        // Syncs once, for the first profile emitted; a failed sync is dropped and the stored rooms
        // still show.
        disposables.add(profile.firstElement().flatMapCompletable { roomRepository.sync() }.subscribe({}, {}))
        // switchMap drops the previous profile's query when the active profile changes.
        disposables.add(profile.switchMap { roomRepository.db.roomDao().getRoomsByProfileId(it.id).toObservable() }
                .subscribeOn(schedulers.io).observeOn(schedulers.main)
                .subscribe({ data.value = Response.success(it) }, { data.value = Response.error(it) }))
    }

    fun getServiceProviders(roomId: Long): LiveData<Response<List<RoomServiceProviderComposite>>> =
            serviceProviders.getOrPut(roomId) {
                MutableLiveData<Response<List<RoomServiceProviderComposite>>>().also { data ->
                    disposables.add(roomRepository.db.roomServiceProviderDao().observeByRoomId(roomId)
                            .subscribeOn(schedulers.io).observeOn(schedulers.main)
                            .subscribe({ data.value = Response.success(it) }, { data.value = Response.error(it) }))
                }
            }

    /**
     * Uses the profile that is active now; firstOrError fails the Completable if the profile
     * stream ends without one.
     */
    fun createRoom(name: String): Completable = userProfileRepository.activeProfile().firstOrError()
            .flatMapObservable { roomRepository.addRoom(VirtualRoom(name, it.id)) }.ignoreElements()

    fun renameRoom(room: VirtualRoom, name: String): Completable = roomRepository.updateRoom(room.copy(name = name))

    /**
     * Deletion marks the room as deleted and goes through updateRoom rather than through a removal
     * call.
     */
    fun deleteRoom(room: VirtualRoom): Completable = roomRepository.updateRoom(room.copy(deleted = true))

    fun deleteServiceProvider(provider: RoomServiceProviderComposite): Completable =
            roomRepository.deleteRoomServiceProvider(provider)

    override fun onCleared() {
        disposables.dispose()
    }
}
