package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import sync.RoomRepository
import sync.UserProfileRepository

/** The home screen's state (the current room); the home screen's issue completes it. */
class RemoteViewModel(application: Application, val userProfileRepository: UserProfileRepository,
                      val roomRepository: RoomRepository) : AndroidViewModel(application)
