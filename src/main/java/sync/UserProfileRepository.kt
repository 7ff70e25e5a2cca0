/*
 * Wraps AuthenticationHolder for the signed-in state and UserProfileDao for stored profiles. The
 * observe methods switchMap on the holder's username stream, so each sign-in or sign-out drops the
 * old database query and starts a new one. An empty name means signed out. signIn and upgrade
 * write the row first and only then log the result into the holder, so a query by the new name
 * finds a stored row.
 */
package sync

import app.core.AuthenticationHolder
import app.room.dao.UserProfileDao
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.com.obralio.dci.domain.ProfileWithRoom
import pl.com.obralio.dci.domain.UnauthenticatedUserProfile
import pl.com.obralio.dci.domain.UserProfile
import java.util.Optional

/** The signed-in profile, kept in the user_profile table and in the AuthenticationHolder. */
class UserProfileRepository(private val authenticationHolder: AuthenticationHolder, private val dao: UserProfileDao) {

    /**
     * A getter rather than a stored value, so each access asks the holder again.
     */
    val userProfile: Single<UserProfile>
        get() = authenticationHolder.profile

    val token: String?
        get() = authenticationHolder.token

    /** The signed-in profile as stored, again on each sign-in; none while signed out. */
    fun observeUserProfile(): Observable<Optional<UserProfile>> = authenticationHolder.username.switchMap { name ->
        if (name.isEmpty()) Observable.just(Optional.empty())
        else dao.findByName(name).subscribeOn(Schedulers.io()).map { Optional.of(it) }.toObservable()
    }

    /** The signed-in profile with its current room, again on each change; an unauthenticated one while signed out. */
    fun observeProfile(): Observable<ProfileWithRoom> = authenticationHolder.username.switchMap { name ->
        if (name.isEmpty()) Observable.just(ProfileWithRoom(UnauthenticatedUserProfile(), null))
        else dao.observeProfileWithRoom(name).toObservable().filter { it.isNotEmpty() }.map { it[0] }
    }

    /** The signed-in profile as stored, again on each sign-in. */
    fun activeProfile(): Observable<UserProfile> = observeUserProfile().filter { it.isPresent }.map { it.get() }

    /**
     * Stores a profile that the server answered, by name (a new row, or the token and type of the one there), and
     * signs it in.
     */
    fun signIn(profile: UserProfile): Single<UserProfile> =
            dao.findByName(profile.name)
                    .map { UserProfile(it.id, it.version, it.name, profile.token, it.currentRoomId, profile.type, profile.syncId) }
                    .doOnSuccess { dao.update(it) }
                    .switchIfEmpty(Single.fromCallable {
                        // No stored row has this name, so the profile is inserted and rebuilt with
                        // the id the insert returned. An existing row instead keeps its id,
                        // version and current room, taking token, type and syncId from the answer.
                        with(profile) { UserProfile(dao.insert(this), version, name, token, currentRoomId, type, syncId) }
                    })
                    .doOnSuccess { authenticationHolder.login(it) }

    /**
     * Stores the account that the signed-in profile became on the server (its new name, token and type) in the
     * profile's own row, which its rooms belong to, and signs it in.
     */
    fun upgrade(profile: UserProfile, account: UserProfile): Single<UserProfile> = Single.fromCallable {
        // Id, version and current room stay those of the old profile; name, token, type and syncId
        // come from the account.
        UserProfile(profile.id, profile.version, account.name, account.token, profile.currentRoomId, account.type, account.syncId)
                .also { dao.update(it) }
    }.doOnSuccess { authenticationHolder.login(it) }

    /** Signs the profile out; it stays stored. */
    fun signOut() = authenticationHolder.logout()
}
