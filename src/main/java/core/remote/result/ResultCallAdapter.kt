/*
 * Gives Retrofit successType for converting the body, and wraps each call in a ResultCall that
 * turns error bodies into E with the given converter.
 */
package core.remote.result

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import okhttp3.ResponseBody
import java.lang.reflect.Type

/**
 * A call adapter that wraps calls into [ApiResult].
 */
internal class ResultCallAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>,
) : CallAdapter<S, Call<ApiResult<S, E>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Call<ApiResult<S, E>> =
        ResultCall(call, errorBodyConverter)
}
