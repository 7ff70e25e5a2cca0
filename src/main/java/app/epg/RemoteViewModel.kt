/*
 * Keeps the home screen's room and room list in LiveData. One subscription mirrors the profile's
 * current room, and another follows the stored rooms of the authenticated profile. A sync with the
 * server is started once, at construction.
 */
package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pl.com.obralio.dci.domain.VirtualRoom
import sync.RoomRepository
import sync.UserProfileRepository

/**
 * The home screen's state: the signed-in profile's current room, once its rooms are pulled from the server, and its
 * rooms; a profile without a current room gets its first one (as the room the wizard makes for a profile with none).
 */
class RemoteViewModel(application: Application, val userProfileRepository: UserProfileRepository,
                      val roomRepository: RoomRepository) : AndroidViewModel(application) {

    private val subscriptions = CompositeDisposable()

    private val mRoom = MutableLiveData<VirtualRoom?>()
    val room: LiveData<VirtualRoom?> = mRoom

    private val mRooms = MutableLiveData<List<VirtualRoom>>()
    val rooms: LiveData<List<VirtualRoom>> = mRooms

    init {
        // null while the profile has no current room.
        subscriptions.add(userProfileRepository.observeProfile().observeOn(AndroidSchedulers.mainThread())
                .subscribe { mRoom.value = it.currentRoom })
        // Profiles that are not authenticated are skipped. switchMap drops the previous profile's
        // room query when another profile arrives, and every emitted room list also calls
        // selectFirstRoom for that profile.
        subscriptions.add(userProfileRepository.observeProfile().filter { it.authenticated }.switchMap { profile ->
            roomRepository.db.roomDao().getRoomsByProfileId(profile.profile.id).toObservable().subscribeOn(Schedulers.io())
                    .doOnNext { roomRepository.selectFirstRoom(profile.profile) }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe { mRooms.value = it })
        // Without the server the rooms stay as stored.
        subscriptions.add(roomRepository.sync().subscribe({}, {}))
    }

    /**
     * Disposes all three subscriptions, the sync included.
     */
    override fun onCleared() = subscriptions.dispose()
}
