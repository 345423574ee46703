/*
 * Sets a reaction on a transaction by putting the reaction id in a request body for the reactions
 * API, then triggers a secondary refresh only after success.
 */
package app.transaction.reactions

import core.remote.result.ApiResult
import reactions.ReactionsApi
import io.SecondaryRefresher
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.transaction_details.purchase.remote.ReactRequest

class SetP2PReaction(
    private val reactionsApiService: ReactionsApi,
    private val refreshFeedUseCase: SecondaryRefresher,
) {
    suspend fun setReaction(
        transactionId: String,
        reactionId: String
    ): ApiResult<Unit, GenericErrorResponse> {
        // The reactionId argument is sent as the request's reaction_id.
        val request = ReactRequest(reaction_id = reactionId)
        val result = reactionsApiService.setReaction(transactionId, request = request)

        // An error result skips the refresh but is still returned to the caller as is.
        if (result is ApiResult.Success) {
            refreshFeedUseCase.refresh()
        }
        return result
    }
}
