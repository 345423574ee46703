/*
 * Removes a transaction's reaction through the reactions API and triggers a secondary feed refresh
 * only when the call succeeds, then returns the API result unchanged.
 */
package app.transaction.reactions

import core.remote.result.ApiResult
import reactions.ReactionsApi
import io.SecondaryRefresher
import io.aldefen.core.remote.GenericErrorResponse

class RemoveP2PReaction(
    private val reactionsApiService: ReactionsApi,
    private val refreshFeedUseCase: SecondaryRefresher,
) {
    suspend fun removeReaction(transactionId: String): ApiResult<Unit, GenericErrorResponse> {
        val result = reactionsApiService.removeReaction(transactionId)

        if (result is ApiResult.Success) {
            refreshFeedUseCase.refresh()
        }
        return result
    }
}
