/*
 * Declares the Retrofit endpoints for listing payment methods, creating and confirming card setup
 * sessions, adding a card, starting a payment session and fetching Instapay and bank-transfer demo
 * content. Every call is a suspend function that returns ApiResult, holding either the typed body
 * or a GenericErrorResponse.
 */
package app.addmoney.remote2

import core.remote.result.ApiResult
import io.aldefen.addmoney.remote.model.AddCardRequest
import io.aldefen.addmoney.remote.model.AddCardResponse
import io.aldefen.addmoney.remote.model.AddMoneyRequest
import io.aldefen.addmoney.remote.model.BanksDemosResponse
import io.aldefen.addmoney.remote.model.InstapayDemoResponse
import io.aldefen.addmoney.remote.model.PaymentMethodsResponse
import io.aldefen.addmoney.remote.model.SessionResponse
import io.aldefen.core.remote.GenericErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface AddMoneyApi {

    @GET("payments/payment_methods")
    suspend fun fetchPaymentMethods(): ApiResult<PaymentMethodsResponse, GenericErrorResponse>

    /**
     * The setup session id is substituted into the path.
     */
    @POST("payments/setup_sessions/{id}/confirm")
    suspend fun confirmSetupSession(@Path(value = "id") id: String): ApiResult<AddCardResponse, GenericErrorResponse>

    @POST("payments/setup_sessions")
    suspend fun createSetupSession(): ApiResult<SessionResponse, GenericErrorResponse>

    @POST
    suspend fun addCard(
        @Url url: String,
        @Body request: AddCardRequest
    ): ApiResult<Unit, GenericErrorResponse>

    @POST("payments/payment_sessions")
    suspend fun createPaymentSession(@Body request: AddMoneyRequest): ApiResult<Unit, GenericErrorResponse>

    @GET("demos/instapay")
    suspend fun fetchInstapayDemo(): ApiResult<InstapayDemoResponse, GenericErrorResponse>

    @GET("demos/bank-transfer")
    suspend fun fetchBankTransferDemos(): ApiResult<BanksDemosResponse, GenericErrorResponse>
}
