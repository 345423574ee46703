/*
 * Retrofit service for peer-to-peer transfers: sending a signed payment, creating a money request,
 * and listing transfers by state. Each call suspends and returns an ApiResult, with
 * P2PResponseError as the error type for the POSTs and GenericErrorResponse for the listing.
 */
package app.transfers

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.payments.common.remote.models.AskPaymentRequest
import io.aldefen.payments.common.remote.models.BraleRioRequestsResponse
import io.aldefen.payments.common.remote.models.RequestMoneyResponse
import io.aldefen.payments.common.remote.models.SignedSendPaymentRequest
import io.aldefen.transactions_common.remote.P2PResponseError
import io.aldefen.transactions_common.remote.P2pTransferRaw
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface P2pTransferApi {

    @POST("p2p/transfers/create")
    suspend fun sendPayment(@Body request: SignedSendPaymentRequest): ApiResult<Unit, P2PResponseError>

    @POST("p2p/transfers/requests/create")
    suspend fun createMoneyRequest(@Body request: AskPaymentRequest): ApiResult<RequestMoneyResponse, P2PResponseError>

    /**
     * Because of the leading slash, this path resolves against the base URL's host root, while the
     * POST paths resolve relative to the full base URL.
     */
    @GET("/p2p/transfers/list/{state}")
    suspend fun listTransfersByState(@Path("state") state: P2pTransferRaw.State): ApiResult<BraleRioRequestsResponse, GenericErrorResponse>

    companion object
}
