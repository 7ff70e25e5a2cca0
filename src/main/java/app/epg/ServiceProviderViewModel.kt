package app.epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remote.ir.DeviceConfig
import app.remote.ir.RemoteDetector
import io.reactivex.Completable
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.domain.ChannelSet
import pl.com.obralio.dci.domain.Device
import pl.com.obralio.dci.domain.DeviceType
import pl.com.obralio.dci.domain.ServiceProvider
import pl.com.obralio.dci.domain.VirtualRoom
import sync.ProviderRepository
import sync.RoomRepository

/**
 * A service provider added to a room (CreateServiceProviderActivity), then the IR remote of the provider's device found
 * for the room, step by step (ConfigureRemoteActivity; the device-setup issue completes that part).
 */
class ServiceProviderViewModel(val providerRepository: ProviderRepository, val roomRepository: RoomRepository,
                               val deviceConfig: DeviceConfig) : ViewModel() {

    enum class Step { SELECT_PROVIDER, SELECT_DEVICE, WAITING_FOR_REMOTES, DETECT_REMOTE, DETECTION_FINISHED }

    val deviceType: LiveData<DeviceType> = MutableLiveData()

    val device: LiveData<Device?> = MutableLiveData()

    val step: LiveData<Step> = MutableLiveData()

    val detection: LiveData<RemoteDetector.Status> = MutableLiveData()

    val devices: LiveData<Response<List<Device>>> = MutableLiveData()

    /** Adds the provider to the room with the channel sets the room takes from it; stored, then pushed. */
    fun addServiceProvider(room: VirtualRoom, provider: ServiceProvider, channelSets: List<ChannelSet>): Completable =
            roomRepository.createRoomServiceProvider(room, provider, channelSets).ignoreElements()

    fun setStep(step: Step): Unit = TODO("remote detection")

    fun setProvider(provider: ServiceProvider): Unit = TODO("remote detection")

    fun setRoomAndProvider(room: VirtualRoom, provider: ServiceProvider): Unit = TODO("remote detection")

    fun selectDeviceType(type: DeviceType): Unit = TODO("remote detection")

    fun selectDevice(device: Device?): Unit = TODO("remote detection")

    fun didItWork(worked: Boolean): Unit = TODO("remote detection")

    fun goBack(): Unit = TODO("remote detection")
}
