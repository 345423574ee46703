/*
 * Declares Retrofit suspend endpoints for peer-to-peer transfer requests and for transactions,
 * each typed as an ApiResult over a success body type and an error body type. Path ids are
 * substituted into the URL, and each @Body argument is serialized as the request body. Cancel,
 * decline and remind share one unsigned action body and return no content on success.
 */
package app.p2prequest

import retrofit2.http.PATCH
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import core.remote.result.ApiResult

import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.feed.remote.P2PRequest
import io.aldefen.transaction_details.common.remote.model.ActionPelroTixRequest
import io.aldefen.transaction_details.common.remote.model.CommitSelreRoRequestBody
import io.aldefen.transaction_details.common.remote.model.SignedActionPelroTixRequest
import io.aldefen.transaction_details.common.remote.model.UpdateTransactionRequest
import io.aldefen.transactions_common.remote.P2PResponseError
import io.aldefen.transactions_common.remote.TransactionRaw

interface P2PRequestApi {
    @GET("p2p/transfers/requests/{p2p_transfers_id}")
    suspend fun getP2PTransferRequest(@Path("p2p_transfers_id") transactionId: String): ApiResult<P2PRequest, GenericErrorResponse>


    /**
     * Sends a partial update to one transaction; a successful call yields a TransactionRaw.
     */
    @PATCH("transactions/{transaction_id}")
    suspend fun updateTransaction(
        @Path("transaction_id") transactionId: String,
        @Body updateTransactionRequestBody: UpdateTransactionRequest
    ): ApiResult<TransactionRaw, GenericErrorResponse>

    /**
     * Posts to the split path; success carries no body, so callers only learn whether the call
     * succeeded.
     */
    @POST("transactions/{transaction_id}/split")
    suspend fun selreRo(
        @Path("transaction_id") transactionId: String,
        @Body commitSelreRoRequestBody: CommitSelreRoRequestBody
    ): ApiResult<Unit, GenericErrorResponse>

    @GET("transactions/{transaction_id}")
    suspend fun getTransaction(@Path("transaction_id") transactionId: String): ApiResult<TransactionRaw, GenericErrorResponse>


    @POST("p2p/transfers/requests/cancel")
    suspend fun cancelP2PRequest(@Body actionRequestBody: ActionPelroTixRequest): ApiResult<Unit, GenericErrorResponse>

    @POST("p2p/transfers/requests/decline")
    suspend fun declineP2PRequest(@Body actionRequestBody: ActionPelroTixRequest): ApiResult<Unit, GenericErrorResponse>

    @POST("p2p/transfers/requests/remind")
    suspend fun remindP2PRequest(@Body actionRequestBody: ActionPelroTixRequest): ApiResult<Unit, GenericErrorResponse>

    /**
     * Unlike the other actions, accept sends a signed action body and decodes failures as
     * P2PResponseError instead of GenericErrorResponse.
     */
    @POST("p2p/transfers/requests/accept")
    suspend fun acceptP2PRequest(@Body actionRequestBody: SignedActionPelroTixRequest): ApiResult<Unit, P2PResponseError>
}
