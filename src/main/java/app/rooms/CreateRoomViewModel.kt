/*
 * Collects a user's choices for a new room (service provider, channel sets and a controllable
 * device) as LiveData, then persists the room and its linked records in one Rx chain on the io
 * scheduler. The select methods must run before createRoom, because the chain reads the chosen
 * provider and channel sets with !!. The chain adds the room, creates its service-provider
 * records, stores a SmartTV record or attaches infrared remote data depending on the device type,
 * and saves the composite. It reports the outcome through finished on the main thread.
 */
package app.rooms

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.SmartTV
import app.remote.ir.InfraRedDevice
import app.resources.ControllableDevice
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.com.obralio.dci.domain.ChannelSet
import pl.com.obralio.dci.domain.RoomServiceProviderComposite
import pl.com.obralio.dci.domain.ServiceProvider
import pl.com.obralio.dci.domain.SmartTVDevice
import pl.com.obralio.dci.domain.UserProfile
import pl.com.obralio.dci.domain.VirtualRoom
import sync.ProviderRepository
import sync.RoomRepository
import sync.UserProfileRepository

class CreateRoomViewModel(private val userProfileRepository: UserProfileRepository,
                          private val providerRepository: ProviderRepository,
                          val roomRepository: RoomRepository) : ViewModel() {

    private val mServiceProvider = MutableLiveData<ServiceProvider>()
    val serviceProvider: LiveData<ServiceProvider> = mServiceProvider

    private val mChannelSets = MutableLiveData<List<ChannelSet>>()
    val channelSets: LiveData<List<ChannelSet>> = mChannelSets

    private val mDevice = MutableLiveData<ControllableDevice>()
    val device: LiveData<ControllableDevice> = mDevice

    private val mRoom = MutableLiveData<VirtualRoom>()
    val room: LiveData<VirtualRoom> = mRoom

    /**
     * Stays unset until createRoom ends: true on success, false if any step errors.
     */
    private val mFinished = MutableLiveData<Boolean>()
    val finished: LiveData<Boolean> = mFinished

    fun selectChannelSets(list: List<ChannelSet>) {
        mChannelSets.value = list
    }

    fun selectServiceProvider(provider: ServiceProvider) {
        mServiceProvider.value = provider
    }

    /**
     * Null, or a device that is neither SmartTV nor InfraRedDevice, skips both device-specific
     * steps in createRoom.
     */
    fun selectDevice(device: ControllableDevice?) {
        mDevice.value = device
    }

    @SuppressLint("CheckResult")
    fun createRoom(name: String) {
        // The profile supplies the owner id, and each flatMap waits for the previous repository
        // call to emit.
        userProfileRepository.userProfile
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { userProfile: UserProfile ->
                    val vroom = VirtualRoom(name, userProfile.id)
                    // Later steps use the room that addRoom emits, not vroom; its localId becomes
                    // the SmartTV record's roomId.
                    roomRepository.addRoom(vroom)
                }
                .doOnNext { mRoom.postValue(it) }
                .flatMap { room: VirtualRoom ->
                    roomRepository.createRoomServiceProvider(room, serviceProvider.value!!, channelSets.value!!)
                }
                .map { room: VirtualRoom ->
                    (mDevice.value as? SmartTV)?.also {
                        // This runs only when the selected device is a SmartTV; localId links the
                        // stored device to the new room.
                        val smartDevice = SmartTVDevice(
                                localId = 0,
                                roomId = room.localId,
                                type = it.metadata.type,
                                connectionType = it.metadata.connectionType,
                                name = it.metadata.name,
                                deviceId = it.metadata.deviceId,
                                ip = it.metadata.ip,
                                mac = it.metadata.mac,
                                clientId = it.clientId)

                        // This is subscribed on its own, so the chain neither waits for this
                        // insert nor receives its errors.
                        roomRepository.addSmartTVDevice(smartDevice).subscribe()
                    }

                    // The room passes on unchanged whatever the device type, so the next step
                    // always runs.
                    room
                }
                .flatMap { room: VirtualRoom ->
                    roomRepository.addRoomServiceProvider(room, serviceProvider.value!!)
                }
                .map {composite:RoomServiceProviderComposite->
                    (mDevice.value as? InfraRedDevice)?.let {
                        // The remote's deviceId is used both to look up the device and in the
                        // updated provider record.
                        val remote = providerRepository.getRemote(it.remoteId)
                        val device = providerRepository.getDevice(remote.deviceId)
                        // Only deviceId and remoteId change in the nested record, and the
                        // looked-up device and remote are attached.
                        composite.copy(roomServiceProvider = composite.roomServiceProvider.copy(
                                deviceId = remote.deviceId,
                                remoteId = it.remoteId),
                                device = device, remote = remote)
                    } ?: composite
                }
                .flatMap {
                    // Stores the composite, whether or not it was enriched for an infrared device.
                    roomRepository.addComposite(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The room name is logged under the "create_room" event before finished is
                    // set.
                    val bundle = Bundle()
                    bundle.putString("name", name)
                    Firebase.analytics.logEvent("create_room", bundle)
                    mFinished.value = true
                }, {
                    // An error from any step in the chain ends here, including a !! on an unset
                    // selection.
                    mFinished.value = false
                })
    }
}
