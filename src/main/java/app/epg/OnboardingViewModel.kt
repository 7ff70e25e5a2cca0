package app.epg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.api.AuthenticationService
import app.core.AuthenticationHolder
import app.remote.ir.DeviceConfig
import app.remote.ir.InfraRedService
import sync.ProviderRepository
import sync.RoomRepository
import sync.UserProfileRepository

/** The first run: the account, the first room, its provider and device; the first-run issue completes it. */
class OnboardingViewModel(application: Application, val providerRepository: ProviderRepository,
                          val authenticationService: AuthenticationService, val authenticationHolder: AuthenticationHolder,
                          val userProfileRepository: UserProfileRepository, val roomRepository: RoomRepository,
                          val infraRedService: InfraRedService, val deviceConfig: DeviceConfig) : AndroidViewModel(application)
