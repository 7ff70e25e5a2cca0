/*
 * Account operations as asynchronous calls: login, register and upgrade yield a profile, while the
 * reset calls only complete or fail.
 */
package app.api

import io.reactivex.Completable
import io.reactivex.Single
import pl.com.obralio.dci.domain.UserProfile

/**
 * The account calls as the screens make them. A profile it returns is not stored yet: UserProfileRepository.signIn
 * stores it and hands it to the AuthenticationHolder.
 */
interface AuthenticationService {
    fun login(username: String, password: String): Single<UserProfile>

    fun register(username: String, email: String, password: String): Single<UserProfile>

    fun requestPasswordReset(email: String): Completable

    /**
     * confirm travels with password; this interface does not compare them.
     */
    fun resetPassword(email: String, token: String, password: String, confirm: String): Completable

    fun upgrade(profile: UserProfile, username: String, email: String, password: String): Single<UserProfile>
}
