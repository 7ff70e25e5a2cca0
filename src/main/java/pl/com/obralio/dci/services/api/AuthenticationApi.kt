/*
 * Retrofit declarations of the account endpoints, each sent as a form-encoded POST; the calls that
 * return UserProfileDto give the profile with its token, and the password calls only complete.
 */
package pl.com.obralio.dci.services.api

import io.reactivex.Completable
import io.reactivex.Single
import pl.com.obralio.dci.services.api.dto.UserProfileDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/** The server's account calls. They go through the client that carries no token. */
interface AuthenticationApi {
    /**
     * Exchanges a username and password for the account's profile.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun login(@Field("username") username: String, @Field("password") password: String): Single<UserProfileDto>

    /**
     * Creates an account and answers with its profile, as login does.
     */
    @FormUrlEncoded
    @POST("auth/register")
    fun register(@Field("username") username: String, @Field("email") email: String,
                 @Field("password") password: String): Single<UserProfileDto>

    /** The server mails a code that resetPassword must be given. */
    @FormUrlEncoded
    @POST("auth/password/code")
    fun requestPasswordReset(@Field("email") email: String): Completable

    /**
     * token carries the mailed code; password and confirm go out as separate fields.
     */
    @FormUrlEncoded
    @POST("auth/password/reset")
    fun resetPassword(@Field("email") email: String, @Field("token") token: String, @Field("password") password: String,
                      @Field("confirm") confirm: String): Completable

    /** Gives the signed-in account (the one of the bearer) a username, e-mail address and password. */
    @FormUrlEncoded
    @POST("auth/upgrade")
    fun upgrade(@Header("Authorization") bearer: String, @Field("username") username: String,
                @Field("email") email: String, @Field("password") password: String): Single<UserProfileDto>
}
