package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import pl.com.obralio.dci.domain.VirtualRoom
import sync.RoomRepository
import sync.UserProfileRepository

/** The home screen's state: the signed-in profile's current room, once its rooms are pulled from the server. */
class RemoteViewModel(application: Application, val userProfileRepository: UserProfileRepository,
                      val roomRepository: RoomRepository) : AndroidViewModel(application) {

    private val subscriptions = CompositeDisposable()

    private val mRoom = MutableLiveData<VirtualRoom?>()
    val room: LiveData<VirtualRoom?> = mRoom

    init {
        subscriptions.add(userProfileRepository.observeProfile().observeOn(AndroidSchedulers.mainThread())
                .subscribe { mRoom.value = it.currentRoom })
        // Without the server the rooms stay as stored.
        subscriptions.add(roomRepository.sync().subscribe({}, {}))
    }

    override fun onCleared() = subscriptions.dispose()
}
