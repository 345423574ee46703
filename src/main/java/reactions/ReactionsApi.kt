/*
 * Declares Retrofit endpoints that set or clear the user's reaction on one transaction. Both share
 * the path transactions/{transaction_id}/reaction and differ only in HTTP method. Each call
 * suspends and returns an ApiResult holding Unit on success or a GenericErrorResponse on failure.
 */
package reactions

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.transaction_details.purchase.remote.ReactRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * A transaction carries at most one reaction of the user: setting one replaces it.
 */
interface ReactionsApi {
    @POST("transactions/{transaction_id}/reaction")
    suspend fun setReaction(
        @Path("transaction_id") transactionId: String,
        @Body request: ReactRequest
    ): ApiResult<Unit, GenericErrorResponse>

    @DELETE("transactions/{transaction_id}/reaction")
    suspend fun removeReaction(@Path("transaction_id") transactionId: String): ApiResult<Unit, GenericErrorResponse>
}
