/*
 * Forwards spending-period and spending-summary requests to the injected SpendingApi and returns
 * its ApiResult unchanged.
 */
package spending

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.spending.breakdown.remote.SpendingPeriod
import io.aldefen.spending.breakdown.remote.SpendingSummary
import spending.api.SpendingApi

class SpendingRemoteSource(private val apiService: SpendingApi) {

    suspend fun getSpendingPeriod(period: String): ApiResult<SpendingPeriod, GenericErrorResponse> {
        // The caller's period string is passed as the API's periodId argument.
        return apiService.getSpendingPeriod(periodId = period)
    }

    suspend fun getSpendingSummary(): ApiResult<SpendingSummary, GenericErrorResponse> {
        return apiService.getSpendingSummary()
    }

}
