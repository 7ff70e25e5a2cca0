package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import sync.PlaylistRepository

/** What plays now in the current room; the EPG issue completes it. */
class NowPlayingViewModel(application: Application, val playlistRepository: PlaylistRepository) : AndroidViewModel(application)
