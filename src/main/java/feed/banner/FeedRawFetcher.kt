/*
 * Forwards a feed id to FeedRepo.retrieveFeedRaw and returns its ApiResult, either a raw feed
 * response or a generic error, unchanged.
 */
package feed.banner

import app.feed.FeedRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.feed.remote.RetrieveFeedRawResponse

class FeedRawFetcher(
    private val repo: FeedRepo,
) {
    suspend fun fetchFeedRaw(
        feedId: String,
    ): ApiResult<RetrieveFeedRawResponse, GenericErrorResponse> =
        repo.retrieveFeedRaw(feedId)
}
