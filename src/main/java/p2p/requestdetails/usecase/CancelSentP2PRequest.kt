/*
 * Cancels a sent transfer request through the transaction service and triggers the refresher only
 * when the result is ApiResult.Success; the result is returned unchanged either way.
 */
package p2p.requestdetails.usecase

import core.remote.result.ApiResult
import io.SecondaryRefresher
import io.aldefen.core.remote.GenericErrorResponse
import pelrotix.TransactionActionService

class CancelSentP2PRequest(
    private val repo: TransactionActionService,
    private val refreshFeed: SecondaryRefresher
) {
    suspend fun cancel(transactionId: String): ApiResult<Unit, GenericErrorResponse> =
        repo.cancelTransaction(transactionId).also {
            if (it is ApiResult.Success) refreshFeed.refresh()
        }
}
