/*
 * Forwards to FeedRepo.retrieveHome and returns its ApiResult unchanged; the repo is also exposed
 * as a public property.
 */
package feed.banner

import app.feed.FeedRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.remote.HomeResponse

class HomeRepoAccess(
    val repo: FeedRepo,
    ) {
    suspend fun fetchHome(): ApiResult<HomeResponse, GenericErrorResponse> =
        repo.retrieveHome()
}
