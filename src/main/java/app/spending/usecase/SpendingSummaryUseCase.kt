/*
 * Exposes one suspend call that asks the remote spending source for the summary and returns its
 * ApiResult unchanged.
 */
package app.spending.usecase

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.spending.breakdown.remote.SpendingSummary
import spending.SpendingRemoteSource

class SpendingSummaryUseCase(private val repo: SpendingRemoteSource) {
    suspend fun fetchSummary(): ApiResult<SpendingSummary, GenericErrorResponse> = repo.getSpendingSummary()
}
