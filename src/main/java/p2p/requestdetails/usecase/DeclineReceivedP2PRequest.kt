/*
 * Declines a received transfer request through the transaction service; only an ApiResult.Success
 * result triggers the refresher, and that result is returned to the caller unchanged.
 */
package p2p.requestdetails.usecase

import core.remote.result.ApiResult
import io.SecondaryRefresher
import io.aldefen.core.remote.GenericErrorResponse
import pelrotix.TransactionActionService

class DeclineReceivedP2PRequest(
    private val repo: TransactionActionService,
    private val refreshFeed: SecondaryRefresher
) {
    suspend fun decline(transactionId: String): ApiResult<Unit, GenericErrorResponse> =
        repo.declineTransaction(transactionId).also {
            if (it is ApiResult.Success) refreshFeed.refresh()
        }
}
