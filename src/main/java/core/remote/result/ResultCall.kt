package core.remote.result

import a20.b_2
import a20.d_2
import a20.f_2
import a20.s_2
import d20.a_2
import i10.c0_2
import i10.f0_2
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.core.remote.ParsingException
import java.io.IOException

/**
 * A [b_2] that models the call and handles the result.
 */
internal class ResultCall<S : Any, E : Any>(
    private val delegate: b_2<S>,
    private val errorConverter: f_2<f0_2, E>,
) : b_2<ApiResult<S, E>> {

    /**
     * This is read once at construction and attached to every ParsingException this call reports.
     */
    private val url = delegate.h().k().d()

    /**
     * cancel and r lock this wrapper while they run.
     */
    override fun cancel() = synchronized(this) {
        delegate.cancel()
    }

    override fun r() = synchronized(this) {
        delegate.r()
    }

    /**
     * The delegate is cloned as well, and the clone keeps the same error converter.
     */
    override fun clone(): b_2<ApiResult<S, E>> =
        ResultCall(delegate.clone(), errorConverter)

    override fun h(): c0_2 =
        delegate.h()

    override fun z1(callback: d_2<ApiResult<S, E>>) {
        delegate.z1(object : d_2<S> {

            // An IOException becomes NetworkError. Any other failure is reported through a_2.d and
            // becomes UnknownError. Failures still reach the caller through callback.b, never
            // callback.a.
            override fun a(call: b_2<S>, throwable: Throwable) {
                val result = when (throwable) {
                    is IOException -> {
                        ApiResult.NetworkError(throwable)
                    }
                    else -> {
                        a_2.d(ParsingException(url = url, cause = throwable))
                        ApiResult.UnknownError(throwable)
                    }
                }
                callback.b(this@ResultCall, s_2.g(result))
            }

            override fun b(call: b_2<S>, response: s_2<S>) {
                val body = response.a()
                val headers = response.b()
                val errorBody = response.d()
                if (response.e()) {
                    // A successful response with a null body cannot form Success, so it is
                    // reported and becomes UnknownError(null).
                    if (body != null) {
                        callback.b(this@ResultCall, s_2.g(ApiResult.Success(body)))
                    } else {
                        a_2.d(ParsingException(url = url))
                        callback.b(this@ResultCall, s_2.g(ApiResult.UnknownError(null)))
                    }
                } else {
                    val responseBody: E? =
                        if (errorBody != null && errorBody.d() != 0L) {
                            try {
                                val body = errorConverter.a(errorBody)
                                // A GenericErrorResponse with an empty userMessage counts as if no
                                // error body had been parsed.
                                if (body is GenericErrorResponse && body.userMessage.isEmpty()) {
                                    null
                                } else {
                                    body
                                }
                            } catch (e: Exception) {
                                a_2.d(
                                    ParsingException(
                                        url = url,
                                        body = errorBody.h(),
                                        cause = e,
                                    ),
                                )
                                null
                            }
                        } else {
                            null
                        }
                    // Every non-success response without a usable error body ends as
                    // UnknownError(null).
                    if (responseBody != null) {
                        callback.b(
                            this@ResultCall,
                            s_2.g(ApiResult.ApiError(responseBody, headers)),
                        )
                    } else {
                        callback.b(
                            this@ResultCall,
                            s_2.g(ApiResult.UnknownError(null)),
                        )
                    }
                }
            }
        },)
    }
}
