/*
 * Wraps a Retrofit call so that every outcome reaches the caller as a successful Response carrying
 * an ApiResult. A 2xx reply with a body becomes Success. A non-2xx reply whose error body converts
 * to a usable value becomes ApiError, and an IOException becomes NetworkError. Every other case
 * becomes UnknownError. Cancellation, request and timeout pass straight to the delegate, while
 * execute runs through enqueue so both paths share one mapping.
 */
package core.remote.result

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber
import okhttp3.Request
import okhttp3.ResponseBody
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.core.remote.ParsingException
import java.io.IOException
import java.util.concurrent.CompletableFuture
import okio.Timeout

/**
 * A [Call] that models the call and handles the result.
 */
internal class ResultCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>,
) : Call<ApiResult<S, E>> {

    /**
     * Only the encoded path is kept, read once at construction, to tag the ParsingException
     * reports below.
     */
    private val url = delegate.request().url.encodedPath

    /**
     * cancel and isCanceled lock this wrapper while they run.
     */
    override fun cancel() = synchronized(this) {
        delegate.cancel()
    }

    override fun isCanceled() = synchronized(this) {
        delegate.isCanceled()
    }

    /**
     * A Retrofit call runs only once, so a retry needs this fresh wrapper around a clone of the
     * delegate.
     */
    override fun clone(): Call<ApiResult<S, E>> =
        ResultCall(delegate.clone(), errorConverter)

    override fun request(): Request =
        delegate.request()

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Waits for the result [enqueue] delivers, so a synchronous call maps responses and failures
     * the same way as an asynchronous one.
     */
    override fun execute(): Response<ApiResult<S, E>> {
        // The calling thread blocks until the delegate's callback fires. Because enqueue reports
        // every outcome through onResponse, result.get returns a Response even for network or
        // parsing failures.
        val result = CompletableFuture<Response<ApiResult<S, E>>>()
        enqueue(object : Callback<ApiResult<S, E>> {
            override fun onResponse(call: Call<ApiResult<S, E>>, response: Response<ApiResult<S, E>>) {
                result.complete(response)
            }

            override fun onFailure(call: Call<ApiResult<S, E>>, t: Throwable) {
                result.completeExceptionally(t)
            }
        })
        return result.get()
    }

    override fun enqueue(callback: Callback<ApiResult<S, E>>) {
        delegate.enqueue(object : Callback<S> {

            // An IOException becomes NetworkError. Any other failure is reported through Timber.e and
            // becomes UnknownError. Failures still reach the caller through callback.onResponse, never
            // callback.onFailure.
            override fun onFailure(call: Call<S>, throwable: Throwable) {
                val result = when (throwable) {
                    is IOException -> {
                        ApiResult.NetworkError(throwable)
                    }
                    else -> {
                        Timber.e(ParsingException(requestUrl = url, cause = throwable))
                        ApiResult.UnknownError(throwable)
                    }
                }
                callback.onResponse(this@ResultCall, Response.success(result))
            }

            override fun onResponse(call: Call<S>, response: Response<S>) {
                val body = response.body()
                // This holds the HTTP status code, not headers. It becomes the code argument of
                // ApiError below, and that ApiError's headers stay null.
                val headers = response.code()
                val errorBody = response.errorBody()
                // isSuccessful means a status from 200 to 299. A 204 reply, whose body Retrofit
                // leaves null, takes the UnknownError(null) branch and is logged.
                if (response.isSuccessful) {
                    if (body != null) {
                        callback.onResponse(this@ResultCall, Response.success(ApiResult.Success(body)))
                    } else {
                        Timber.e(ParsingException(requestUrl = url))
                        callback.onResponse(this@ResultCall, Response.success(ApiResult.UnknownError(null)))
                    }
                } else {
                    val responseBody: E? =
                        if (errorBody != null && errorBody.contentLength() != 0L) {
                            try {
                                val body = errorConverter.convert(errorBody)
                                // When E is GenericErrorResponse, one with an empty userMessage is
                                // dropped, so the caller gets UnknownError(null) instead of an
                                // ApiError with no message.
                                if (body is GenericErrorResponse && body.userMessage.isEmpty()) {
                                    null
                                } else {
                                    body
                                }
                            } catch (e: Exception) {
                                // The raw body is read for the log inside runCatching, so a
                                // failing read just leaves it empty.
                                Timber.e(
                                    ParsingException(
                                        requestUrl = url,
                                        responseBody = runCatching { errorBody.string() }.getOrDefault(""),
                                        cause = e,
                                    ),
                                )
                                null
                            }
                        } else {
                            null
                        }
                    // Example: a 500 reply with an empty body arrives here with responseBody null
                    // and ends as UnknownError(null), with no log.
                    if (responseBody != null) {
                        callback.onResponse(
                            this@ResultCall,
                            Response.success(ApiResult.ApiError(responseBody, headers)),
                        )
                    } else {
                        callback.onResponse(
                            this@ResultCall,
                            Response.success(ApiResult.UnknownError(null)),
                        )
                    }
                }
            }
        },)
    }
}
