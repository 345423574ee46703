/*
 * Hands a list of feed ids to FeedRepo.sendP2pTransferBatch and returns its ApiResult, either a
 * batch response or a generic error, unchanged.
 */
package feed.banner

import app.feed.FeedRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.feed.remote.P2pTransferBatchResponse

class P2pTransferBatchFetcher(
    private val repo: FeedRepo,
) {
    suspend fun fetchP2pTransferBatch(
        feedIds: List<String>,
    ): ApiResult<P2pTransferBatchResponse, GenericErrorResponse> =
        repo.sendP2pTransferBatch(feedIds)
}
