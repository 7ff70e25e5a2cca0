package app.epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core.AuthenticationHolder
import app.ids.AppSchedulers
import io.reactivex.Completable
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.domain.RoomServiceProviderComposite
import pl.com.obralio.dci.domain.VirtualRoom
import sync.RoomRepository
import sync.UserProfileRepository

/** The rooms of the signed-in profile with their service providers; the rooms issue completes it. */
class SettingsViewModel(val schedulers: AppSchedulers, val authenticationHolder: AuthenticationHolder,
                        val roomRepository: RoomRepository, val userProfileRepository: UserProfileRepository) : ViewModel() {

    fun getRooms(): LiveData<Response<List<VirtualRoom>>> = TODO("rooms screen")

    fun getServiceProviders(roomId: Long): LiveData<Response<List<RoomServiceProviderComposite>>> = TODO("rooms screen")

    fun createRoom(name: String): Completable = TODO("rooms screen")

    fun renameRoom(room: VirtualRoom, name: String): Completable = TODO("rooms screen")

    fun deleteRoom(room: VirtualRoom): Completable = TODO("rooms screen")

    fun deleteServiceProvider(provider: RoomServiceProviderComposite): Completable = TODO("rooms screen")
}
