/*
 * Adapts AuthenticationApi calls to AuthenticationService. Every call passes through wrapApiCall,
 * so an HTTP error arrives as ApiException with the server's message, and every call is subscribed
 * on the io scheduler, so nothing runs before subscription. A profile answer becomes a UserProfile
 * with id and version 0, no room, and the server's id as its sync id. UserProfileDao_Impl.insert
 * then gives that profile a fresh local id.
 */
package client

import app.api.AuthenticationService
import app.ids.AppSchedulers
import extensions.wrapApiCall
import io.reactivex.Completable
import io.reactivex.Single
import pl.com.obralio.dci.domain.UserProfile
import pl.com.obralio.dci.services.api.AuthenticationApi
import pl.com.obralio.dci.services.api.dto.UserProfileDto

/** AuthenticationService through the server's account API, on the io scheduler. */
class AuthenticationClient(private val schedulers: AppSchedulers, private val api: AuthenticationApi) : AuthenticationService {

    override fun login(username: String, password: String): Single<UserProfile> =
            profile(api.login(username, password))

    override fun register(username: String, email: String, password: String): Single<UserProfile> =
            profile(api.register(username, email, password))

    /**
     * The call only completes, so it is lifted to a Single of Unit to reuse wrapApiCall and then
     * turned back into a Completable.
     */
    override fun requestPasswordReset(email: String): Completable =
            api.requestPasswordReset(email).toSingleDefault(Unit).wrapApiCall().ignoreElement().subscribeOn(schedulers.io)

    override fun resetPassword(email: String, token: String, password: String, confirm: String): Completable =
            api.resetPassword(email, token, password, confirm).toSingleDefault(Unit).wrapApiCall().ignoreElement()
                    .subscribeOn(schedulers.io)

    /**
     * The profile's current token authorizes the call as a bearer header.
     */
    override fun upgrade(profile: UserProfile, username: String, email: String, password: String): Single<UserProfile> =
            profile(api.upgrade("Bearer ${profile.token}", username, email, password))

    /** The server's answer as a profile not stored yet (local id 0). */
    private fun profile(call: Single<UserProfileDto>): Single<UserProfile> =
            call.map { UserProfile(0, 0, it.name, it.token, null, it.type, it.id) }.wrapApiCall().subscribeOn(schedulers.io)
}
