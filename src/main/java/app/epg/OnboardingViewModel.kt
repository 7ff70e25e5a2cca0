/*
 * Drives the first-run wizard, where each select call records a choice and builds the next step
 * from the current one. A first step must therefore be set before any select call, since they read
 * step.value!!. Provider search combines the catalogue stream with the typed query, and choosing a
 * provider starts loading its channel sets. createProfile then chains registration, sign-in, room
 * creation, provider and optional TV storage, and room selection, and publishes either the room or
 * the error.
 */
package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.AuthenticationService
import app.core.AuthenticationHolder
import app.net.SmartTV
import app.remote.ir.InfraRedDeviceFactory
import app.remote.ir.InfraRedService
import app.resources.RemoteType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import pl.com.obralio.dci.R
import pl.com.obralio.dci.domain.ChannelSet
import pl.com.obralio.dci.domain.ConfigureDevice
import pl.com.obralio.dci.domain.DeviceType
import pl.com.obralio.dci.domain.OnboardingStep
import pl.com.obralio.dci.domain.SelectChannelSets
import pl.com.obralio.dci.domain.SelectDeviceType
import pl.com.obralio.dci.domain.ServiceProvider
import pl.com.obralio.dci.domain.VirtualRoom
import sync.ProviderRepository
import sync.RoomRepository
import sync.UserProfileRepository
import java.util.UUID

/**
 * The first run, step by step (OnboardingStep): a service provider found by its name, its channel sets, the kind of
 * device, and the smart TV found and paired. Then the profile is made (an account of the app's own, which the user may
 * upgrade later) and signed in, and the first room is stored with the provider, its channel sets and the TV, and made
 * the current room.
 */
class OnboardingViewModel(application: Application, val providerRepository: ProviderRepository,
                          val authenticationService: AuthenticationService, val authenticationHolder: AuthenticationHolder,
                          val userProfileRepository: UserProfileRepository, val roomRepository: RoomRepository,
                          val infraRedService: InfraRedService, val infraRedDeviceFactory: InfraRedDeviceFactory) : AndroidViewModel(application) {

    /**
     * Empty until setStep is first called, and back() returns false while it is.
     */
    val step: LiveData<OnboardingStep> = MutableLiveData()

    /** The catalogue's providers whose name holds the searched text. */
    val providers: LiveData<List<ServiceProvider>> = MutableLiveData()

    val channelSets: LiveData<List<ChannelSet>> = MutableLiveData()

    /** The first room, once stored. */
    val room: LiveData<VirtualRoom> = MutableLiveData()

    val error: LiveData<Throwable> = MutableLiveData()

    var provider: ServiceProvider? = null
        private set

    var deviceType: RemoteType? = null
        private set

    private var chosenSets: List<ChannelSet> = emptyList()

    /**
     * Holds the latest search text; starting with a value lets combineLatest emit as soon as the
     * catalogue arrives.
     */
    private val query = BehaviorSubject.createDefault("")

    private val subscriptions = CompositeDisposable()

    /**
     * Kept apart from subscriptions so that a new provider choice cancels only the previous
     * channel-set load.
     */
    private val channelSetLoading = CompositeDisposable()

    init {
        // Refilters whenever the catalogue or the query changes. The text is trimmed and matched
        // ignoring case, so " tv " matches a provider whose name contains "TV".
        subscriptions.add(Observable.combineLatest(providerRepository.serviceProviders().subscribeOn(Schedulers.io()), query,
                BiFunction { all: List<ServiceProvider>, text: String -> all.filter { it.name.contains(text.trim(), true) } })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (providers as MutableLiveData).value = it }, { (error as MutableLiveData).value = it }))
    }

    fun setStep(step: OnboardingStep) {
        (this.step as MutableLiveData).value = step
    }

    /** Back to the step before; false on the first one. */
    fun back(): Boolean = step.value?.previous?.let { setStep(it) } != null

    fun search(text: String) = query.onNext(text)

    fun selectServiceProvider(provider: ServiceProvider) {
        this.provider = provider
        // Disposing the earlier load first keeps a late reply for a previously chosen provider
        // from overwriting channelSets.
        channelSetLoading.clear()
        channelSetLoading.add(providerRepository.channelSets(provider).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (channelSets as MutableLiveData).value = it }, { (error as MutableLiveData).value = it }))
        setStep(SelectChannelSets(step.value!!))
    }

    fun selectChannelSets(sets: List<ChannelSet>) {
        chosenSets = sets
        setStep(SelectDeviceType(step.value!!))
    }

    /** A smart TV is set up next; otherwise the room is made at once (an IR remote is then found for it). */
    fun selectDeviceType(type: RemoteType) {
        deviceType = type
        // Any type other than SMART_TV skips device configuration and makes the profile without a
        // TV.
        if (type == RemoteType.SMART_TV) setStep(ConfigureDevice(DeviceType.TV, step.value!!)) else createProfile(null)
    }

    /** Makes the profile and its first room, with the paired TV if there is one. */
    fun createProfile(tv: SmartTV?) {
        // The same new random UUID forms the name passed to register and its third argument, so
        // each call registers new credentials.
        val secret = UUID.randomUUID().toString()
        // Each stage starts only after the previous one succeeds: register, signIn, addRoom,
        // createRoomServiceProvider, then addSmartTV when tv is not null, then selectRoom, and the
        // room is emitted last. Any failure ends the chain and goes to error, including provider!!
        // on a null provider, so a failed sign-in leaves no room stored.
        subscriptions.add(authenticationService.register("user-$secret", "", secret)
                .flatMap { userProfileRepository.signIn(it) }
                .flatMapObservable { roomRepository.addRoom(VirtualRoom(getApplication<Application>().getString(R.string.first_room_name), it.id)) }
                .flatMap { roomRepository.createRoomServiceProvider(it, provider!!, chosenSets) }
                .flatMapSingle { room ->
                    (tv?.let { roomRepository.addSmartTV(room, it) } ?: Completable.complete())
                            .andThen(roomRepository.selectRoom(room)).toSingleDefault(room)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (room as MutableLiveData).value = it }, { (error as MutableLiveData).value = it }))
    }

    override fun onCleared() {
        subscriptions.dispose()
        channelSetLoading.dispose()
    }
}
