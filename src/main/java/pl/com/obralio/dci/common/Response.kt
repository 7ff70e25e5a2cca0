/*
 * Wraps data together with its loading state, so observers branch on the subclass.
 */
package pl.com.obralio.dci.common

/** The state of data a screen waits for: loading (with what it had), loaded, empty, or failed. */
abstract class Response<T> {
    /**
     * This is null for ResponseEmpty and ResponseError, and ResponseLoading may hold earlier data.
     * Only ResponseSuccess promises a result, which is why EpgFragment tests for it.
     */
    abstract val data: T?

    class ResponseLoading<T>(override val data: T?) : Response<T>()

    class ResponseSuccess<T>(override val data: T) : Response<T>()

    class ResponseEmpty<T> : Response<T>() {
        override val data: T? = null
    }

    class ResponseError<T>(val error: Throwable) : Response<T>() {
        override val data: T? = null
    }

    companion object {
        fun <T> loading(data: T?): Response<T> = ResponseLoading(data)

        fun <T> success(data: T): Response<T> = ResponseSuccess(data)

        fun <T> error(error: Throwable): Response<T> = ResponseError(error)
    }
}
