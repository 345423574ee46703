/*
 * Thin repository that forwards the Zaltevex demo fetch to ZaltevexDemoApi and returns its
 * ApiResult unchanged, whether success or error body.
 */
package app.zaltevex

import core.remote.result.ApiResult
import zaltevex.demo.ZaltevexDemoApi
import io.aldefen.addmoney.data.remote.ZaltevexDemoResponse
import io.aldefen.core.remote.GenericErrorResponse

class ZaltevexDemoRepository internal constructor(private val apiService: ZaltevexDemoApi) {

    suspend fun fetchZaltevexDemo():
            ApiResult<ZaltevexDemoResponse, GenericErrorResponse> =
        apiService.fetchZaltevexDemo()

}
