/*
 * Feeds Scarlet's lifecycle from the profile repository: each present or absent profile becomes
 * Started or Stopped in the registry that this class delegates to.
 */
package pl.com.obralio.dci.services.notification

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import io.reactivex.BackpressureStrategy
import sync.UserProfileRepository

/** Started while a profile is signed in, stopped while none is: the notification socket is open only then. */
class LoggedInLifecycle @JvmOverloads constructor(userProfileRepository: UserProfileRepository,
                        private val registry: LifecycleRegistry = LifecycleRegistry()) : Lifecycle by registry {
    /**
     * LATEST keeps only the newest state when the registry lags behind profile changes.
     */
    init {
        userProfileRepository.observeUserProfile()
                .map { if (it.isPresent) Lifecycle.State.Started else Lifecycle.State.Stopped.WithReason() }
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribe(registry)
    }
}
