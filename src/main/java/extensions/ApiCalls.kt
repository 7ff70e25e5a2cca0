/*
 * Helpers for server calls: turning HTTP failures into ApiException, and shifting date-times
 * between the device's zone and UTC. serverMessage takes the first "message" string out of the
 * error body by pattern rather than by parsing JSON. It falls back to the HTTP status text when
 * the body is absent or has no such field.
 */
package extensions

import io.reactivex.Single
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import retrofit2.HttpException

/** A call the server refused: its HTTP status and the message it gave. */
class ApiException(val code: Int, message: String) : RuntimeException(message)

/** Turns the server's refusals (HTTP errors) into an ApiException with the server's message; other errors pass. */
fun <T> Single<T>.wrapApiCall(): Single<T> = onErrorResumeNext { error: Throwable ->
    Single.error(if (error is HttpException) ApiException(error.code(), serverMessage(error)) else error)
}

private fun serverMessage(error: HttpException): String {
    val body = error.response()?.errorBody()?.string().orEmpty()
    // For example, an error body of {"message": "Email taken", "code": 3} yields Email taken.
    return Regex("\"message\"\\s*:\\s*\"([^\"]*)\"").find(body)?.groupValues?.get(1) ?: error.message()
}

/** A local date-time of this device's zone as the same instant in UTC, the zone the server and the database use. */
fun LocalDateTime.toUtc(): LocalDateTime = atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()

/** A UTC date-time (as the server and the database keep it) as the same instant in this device's zone. */
fun LocalDateTime.toLocalZone(): LocalDateTime = atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
