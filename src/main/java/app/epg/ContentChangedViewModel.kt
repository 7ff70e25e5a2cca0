/*
 * Feeds two LiveData outputs from RxJava chains that both start at programmesNow. programmesNow
 * reads the profile once and streams its current room's EPG; when no room is set it completes
 * empty and nothing is posted. Subscriptions collect in one CompositeDisposable that onCleared
 * clears, and postValue lets results arrive on any thread.
 */
package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.domain.EpgEntry
import sync.ChannelRepository
import sync.EpgRepository
import sync.UserProfileRepository

/** The recommendations and the previous channel's programme when commercials start or end. */
class ContentChangedViewModel(application: Application, val userProfileRepository: UserProfileRepository,
                              val channelRepository: ChannelRepository, val epgRepository: EpgRepository)
    : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()

    val recommendations: LiveData<Response<List<EpgEntry>>> = MutableLiveData()

    val currentContent: LiveData<EpgEntry> = MutableLiveData()

    /** The programmes on now in the current room, again as its EPG is pulled from the server. */
    private fun programmesNow(): Observable<List<EpgEntry>> = userProfileRepository.observeProfile().firstElement()
            .flatMapObservable { profile ->
                profile.currentRoom?.let { room -> epgRepository.epg(room, LocalDateTime.now()) } ?: Observable.empty()
            }
            .map { programmes -> programmes.map { it.epg } }

    /** The recommended programmes (the server's EPG ids, in its order), once the room's EPG holds any of them. */
    fun loadRecommendations(recommendations: Array<String>) {
        // Ids map to the matching entries in the ids' order, dropping ones not airing: ids [a, b,
        // c] with c and a on gives [a, c]. Empty lists wait for the next EPG update. Only the
        // first non-empty list is posted, and an error posts Response.error.
        disposables.add(programmesNow()
                .map { now -> recommendations.mapNotNull { id -> now.firstOrNull { it.epg.id == id } } }
                .filter { it.isNotEmpty() }
                .firstElement()
                .subscribe({ (this.recommendations as MutableLiveData).postValue(Response.success(it)) },
                        { (this.recommendations as MutableLiveData).postValue(Response.error(it)) }))
    }

    /** The programme on now on the channel (by its local id). */
    fun loadCurrentContent(channelId: Long) {
        // Flattens each EPG list into single programmes and stops at the first one on the given
        // channel, across later updates too. An error posts nothing, so currentContent keeps its
        // last value.
        disposables.add(programmesNow()
                .concatMapIterable { it }
                .filter { it.epg.channelId == channelId }
                .firstElement()
                .subscribe({ (currentContent as MutableLiveData).postValue(it) }, {}))
    }

    /** Makes the channel the room's current one, the one given as the channel watched before it. */
    fun changeChannel(channelId: Long, previousChannelId: Long?) {
        channelRepository.setCurrentChannel(channelId, previousChannelId)
    }

    override fun onCleared() {
        // clear disposes pending loads so none posts afterwards, yet unlike dispose it leaves the
        // composite open.
        disposables.clear()
    }
}
