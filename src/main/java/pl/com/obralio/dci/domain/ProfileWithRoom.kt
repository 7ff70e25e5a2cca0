/*
 * Reports authentication from the profile alone.
 */
package pl.com.obralio.dci.domain

/**
 * A profile and the room it is in now, if any.
 */
data class ProfileWithRoom(
        val profile: UserProfile,
        val currentRoom: VirtualRoom?
) {
    /**
     * Forwards to the profile, so an UnauthenticatedUserProfile gives false.
     */
    val authenticated: Boolean
        get() = profile.authenticated
}
