/*
 * Open so that a signed-out placeholder can subclass it.
 */
package pl.com.obralio.dci.domain

/**
 * A signed-in account on this device (table user_profile), with its API token.
 */
open class UserProfile(
        val id: Long,
        val version: Int,
        val name: String,
        val token: String?,
        val currentRoomId: Long?,
        val type: String,
        val syncId: String
) {
    /**
     * True unless a subclass overrides it, as UnauthenticatedUserProfile does; ProfileWithRoom
     * forwards this value.
     */
    open val authenticated: Boolean
        get() = true
}
