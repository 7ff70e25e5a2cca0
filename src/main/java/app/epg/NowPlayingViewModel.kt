/*
 * Turns the repository's stream of the current room's playlist into LiveData of its first entry.
 * Values arrive on the main thread from construction until the view model is cleared.
 */
package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.com.obralio.dci.domain.PlaylistEntry
import sync.PlaylistRepository

/** What plays now in the current room: the first entry of its playlist, none while it is empty. */
class NowPlayingViewModel(application: Application, val playlistRepository: PlaylistRepository) : AndroidViewModel(application) {
    /**
     * null before the first playlist arrives and whenever the playlist is empty.
     */
    private val _nowPlaying = MutableLiveData<PlaylistEntry?>()
    val nowPlaying: LiveData<PlaylistEntry?> = _nowPlaying

    /**
     * An error from the stream is dropped: the last entry stays shown and no further updates
     * arrive.
     */
    private val subscription = playlistRepository.observeCurrentRoom()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _nowPlaying.value = it.firstOrNull() }, {})

    override fun onCleared() = subscription.dispose()
}
