package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import sync.RoomRepository
import sync.UserProfileRepository

/** The signed-in profile and its rooms, for the account screens (registration, the profile in the settings). */
class UserProfileViewModel(application: Application, val userProfileRepository: UserProfileRepository,
                           val roomRepository: RoomRepository) : AndroidViewModel(application)
