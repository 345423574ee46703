/*
 * Retrofit interface that fetches the Zaltevex demo with a GET to demos/zaltevex, returning an
 * ApiResult.
 */
package zaltevex.demo

import retrofit2.http.GET

import core.remote.result.ApiResult

import io.aldefen.addmoney.data.remote.ZaltevexDemoResponse
import io.aldefen.core.remote.GenericErrorResponse

internal interface ZaltevexDemoApi {
  @GET("demos/zaltevex")
  suspend fun fetchZaltevexDemo(): ApiResult<ZaltevexDemoResponse, GenericErrorResponse>
}
