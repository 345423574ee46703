package core.remote.result

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Adapts service methods returning [ApiResult] (suspend functions, which Retrofit sees as
 * Call<ApiResult<S, E>>). The error body is read with the next converter for E; other return
 * types are left to the other factories.
 */
internal class ApiResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        val errorType = getParameterUpperBound(1, resultType)
        val errorBodyConverter: Converter<ResponseBody, Any> =
            retrofit.nextResponseBodyConverter(null, errorType, annotations)
        return ResultCallAdapter<Any, Any>(successType, errorBodyConverter)
    }
}
