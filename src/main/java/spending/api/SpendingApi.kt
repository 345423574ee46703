/*
 * Retrofit interface with two suspend GET calls for spending data, each returning an ApiResult
 * that carries either the decoded payload or a GenericErrorResponse.
 */
package spending.api

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.spending.breakdown.remote.SpendingPeriod
import io.aldefen.spending.breakdown.remote.SpendingSummary
import retrofit2.http.GET
import retrofit2.http.Path

interface SpendingApi {

    @GET("spending/summary")
    suspend fun getSpendingSummary(): ApiResult<SpendingSummary, GenericErrorResponse>

    /**
     * Retrofit URL-encodes periodId before putting it into the path.
     */
    @GET("spending/periods/{period_id}")
    suspend fun getSpendingPeriod(
            @Path("period_id") periodId: String
    ): ApiResult<SpendingPeriod, GenericErrorResponse>
}
