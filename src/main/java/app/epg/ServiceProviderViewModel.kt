/*
 * Holds the state of adding a provider to a room and finding its IR remote. Devices loaded by
 * setProvider are cached and filtered by the chosen type whenever either of them changes, so the
 * two may arrive in any order. Moving to WAITING_FOR_REMOTES loads the chosen device's remotes
 * into a RemoteDetector, whose statuses drive detection and step. A SUCCESS status stores the
 * found remote for the room set by setRoomAndProvider.
 */
package app.epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.SmartTV
import app.remote.ir.InfraRedDeviceFactory
import app.remote.ir.RemoteDetector
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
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
 * for the room, step by step (ConfigureRemoteActivity): the kind of device, the device from the provider's list, then
 * the device's remotes tried one by one with RemoteDetector; the remote found is stored for the room.
 */
class ServiceProviderViewModel(val providerRepository: ProviderRepository, val roomRepository: RoomRepository,
                               val infraRedDeviceFactory: InfraRedDeviceFactory) : ViewModel() {

    /**
     * The steps in the order of the flow; goBack returns to SELECT_DEVICE from any later step.
     */
    enum class Step { SELECT_PROVIDER, SELECT_DEVICE, WAITING_FOR_REMOTES, DETECT_REMOTE, DETECTION_FINISHED }

    val deviceType: LiveData<DeviceType> = MutableLiveData()

    /**
     * null when no device is chosen; reset whenever the device type changes.
     */
    val device: LiveData<Device?> = MutableLiveData()

    val step: LiveData<Step> = MutableLiveData()

    val detection: LiveData<RemoteDetector.Status> = MutableLiveData()

    /**
     * A success holds the devices of the chosen type; an error comes from a failed load.
     */
    val devices: LiveData<Response<List<Device>>> = MutableLiveData()

    private val subscriptions = CompositeDisposable()

    /**
     * null until the load finishes, and showDevices publishes nothing while it is.
     */
    private var providerDevices: List<Device>? = null

    /**
     * room and provider must be set before a SUCCESS status arrives, since onStatus reads both
     * with !!.
     */
    private var room: VirtualRoom? = null

    private var provider: ServiceProvider? = null

    /**
     * The latest detector; didItWork does nothing while it is null.
     */
    private var detector: RemoteDetector? = null

    /** Adds the provider to the room with the channel sets the room takes from it; stored, then pushed. */
    fun addServiceProvider(room: VirtualRoom, provider: ServiceProvider, channelSets: List<ChannelSet>): Completable =
            roomRepository.createRoomServiceProvider(room, provider, channelSets).ignoreElements()

    /** Stores the paired TV as the room's smart TV. */
    fun addSmartTV(room: VirtualRoom, tv: SmartTV): Completable = roomRepository.addSmartTV(room, tv)

    /** WAITING_FOR_REMOTES loads the chosen device's remotes, then detection starts. */
    fun setStep(step: Step) {
        (this.step as MutableLiveData).value = step
        // With no device chosen, the step changes but no remotes are loaded.
        if (step == Step.WAITING_FOR_REMOTES) device.value?.let { detect(it) }
    }

    /** Loads the provider's devices. */
    fun setProvider(provider: ServiceProvider) {
        subscriptions.add(providerRepository.devices(provider).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ providerDevices = it; showDevices() }, { (devices as MutableLiveData).value = Response.error(it) }))
    }

    fun setRoomAndProvider(room: VirtualRoom, provider: ServiceProvider) {
        this.room = room
        this.provider = provider
    }

    /** Lists the provider's devices of the type; the device chosen before is let go. */
    fun selectDeviceType(type: DeviceType) {
        (deviceType as MutableLiveData).value = type
        selectDevice(null)
        showDevices()
    }

    /**
     * Each ?: return leaves without publishing anything. For example, with type TV only the loaded
     * devices whose type is TV are published.
     */
    private fun showDevices() {
        val type = deviceType.value ?: return
        (devices as MutableLiveData).value = Response.success(providerDevices?.filter { it.type == type } ?: return)
    }

    fun selectDevice(device: Device?) {
        (this.device as MutableLiveData).value = device
    }

    fun didItWork(worked: Boolean) {
        detector?.didItWork(worked)
    }

    /** One step back: from the device list the screen closes, from any later step the device list shows again. */
    fun goBack() = setStep(if (step.value == Step.SELECT_DEVICE) Step.SELECT_PROVIDER else Step.SELECT_DEVICE)

    private fun detect(device: Device) {
        // The remotes are loaded and wrapped off the main thread; if that fails, detection ends at
        // once with no detection status.
        subscriptions.add(providerRepository.remotes(device).map { RemoteDetector(device.name, infraRedDeviceFactory, it) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detector ->
                    this.detector = detector
                    // The step is set before subscribing, so any status, even one delivered during
                    // subscription, comes after DETECT_REMOTE.
                    setStep(Step.DETECT_REMOTE)
                    subscriptions.add(detector.status.subscribe { onStatus(it) })
                }, { setStep(Step.DETECTION_FINISHED) }))
    }

    /** Shows each status; a remote found is stored for the room, and detection ends with it or with none left. */
    private fun onStatus(status: RemoteDetector.Status) {
        (detection as MutableLiveData).value = status
        if (status.id == RemoteDetector.StatusId.SUCCESS) {
            val found = status.remote
            // Links the provider to the room, then stores a copy of the returned composite that
            // points at the found device and remote; errors are dropped.
            subscriptions.add(roomRepository.addRoomServiceProvider(room!!, provider!!)
                    .flatMap { composite ->
                        roomRepository.addComposite(composite.copy(roomServiceProvider = composite.roomServiceProvider
                                .copy(deviceId = found.remote.deviceId, remoteId = found.remote.localId),
                                device = found.device, remote = found.remote))
                    }
                    .subscribe({}, {}))
        }
        // Every status other than DETECTING finishes detection, whether it succeeded or not, and
        // only after detection has shown that status.
        if (status.id != RemoteDetector.StatusId.DETECTING) setStep(Step.DETECTION_FINISHED)
    }

    override fun onCleared() = subscriptions.dispose()
}
