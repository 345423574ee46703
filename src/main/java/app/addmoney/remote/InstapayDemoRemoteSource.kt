/*
 * Passes the request for the Instapay demo response straight to AddMoneyApi and returns its
 * ApiResult, success or error, unchanged.
 */
package app.addmoney.remote

import app.addmoney.remote2.AddMoneyApi
import core.remote.result.ApiResult
import io.aldefen.addmoney.remote.model.InstapayDemoResponse
import io.aldefen.core.remote.GenericErrorResponse

class InstapayDemoRemoteSource(private val apiService: AddMoneyApi) {

    suspend fun fetchDemoResponse(): ApiResult<InstapayDemoResponse, GenericErrorResponse> {
        return apiService.fetchInstapayDemo()
    }
}
