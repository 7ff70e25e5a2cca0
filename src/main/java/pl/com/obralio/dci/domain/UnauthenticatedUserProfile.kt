/*
 * A signed-out placeholder built from zeros, empty strings and nulls; authenticated is always
 * false.
 */
package pl.com.obralio.dci.domain

/**
 * The profile before anyone has signed in.
 */
class UnauthenticatedUserProfile : UserProfile(0, 0, "", null, null, "", "") {
    override val authenticated: Boolean
        get() = false
}
