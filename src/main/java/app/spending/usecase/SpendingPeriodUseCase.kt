/*
 * Exposes one suspend call that forwards a period string to the remote spending source and returns
 * its ApiResult unchanged.
 */
package app.spending.usecase

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.spending.breakdown.remote.SpendingPeriod
import spending.SpendingRemoteSource

class SpendingPeriodUseCase(private val repo: SpendingRemoteSource) {
    suspend fun fetchPeriod(period: String): ApiResult<SpendingPeriod, GenericErrorResponse> =
        repo.getSpendingPeriod(period)
}
