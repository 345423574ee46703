package core.remote.result

import okhttp3.Headers
import java.io.IOException

/**
 * A sealed class for handling Api responses.
 */
sealed class ApiResult<out T, out U> {

    /**
     * Success response with body
     */
    data class Success<T : Any>(
        val body: T,
        val headers: Headers? = null,
    ) : ApiResult<T, Nothing>()

    /**
     * Failure response with body.
     */
    data class ApiError<U : Any>(
        val body: U,
        val code: Int,
        val headers: Headers? = null,
    ) : ApiResult<Nothing, U>()

    /**
     * I/O failure while executing the call
     */
    data class NetworkError(val error: IOException) : ApiResult<Nothing, Nothing>()

    /**
     * For example, json parsing error
     */
    data class UnknownError(val error: Throwable?) : ApiResult<Nothing, Nothing>()
}
