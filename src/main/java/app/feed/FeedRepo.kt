/*
 * Feed data access that forwards calls to the home API and returns the ApiResult to the caller.
 * Each call is a suspend function. Only the home summary has a side effect: it updates the shared
 * balance holder.
 */
package app.feed

import app.balance.BalanceHolder
import app.home.remote.HomeApi
import app.home.remote.Outcome
import contacts.repo.ContactsRepo
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.feed.remote.P2pTransferBatchRequest
import io.aldefen.home.feed.remote.P2pTransferBatchResponse
import io.aldefen.home.feed.remote.RetrieveFeedRawResponse
import io.aldefen.home.remote.HomeResponse

/**
 * Contact operations are delegated to commonActions, so FeedRepo can stand in wherever a
 * ContactsRepo is expected.
 */
class FeedRepo(
    private val apiService: HomeApi,
    private val commonActions: ContactsRepo,
    private val balanceInteractor: BalanceHolder,
) : ContactsRepo by commonActions {
    suspend fun retrieveFeedRaw(feedId: String): ApiResult<RetrieveFeedRawResponse, GenericErrorResponse> =
        apiService.getFeed(feedId)

    // A successful home summary also refreshes the stored balance.
    suspend fun retrieveHome(): ApiResult<HomeResponse, GenericErrorResponse> = apiService.getHome().also { result ->
        if (result is ApiResult.Success) result.body.run {
            // Failed results and non-SUCCESS balance statuses leave the stored balance unchanged.
            if (balance.status == Outcome.SUCCESS) {
                // Throws IllegalArgumentException when the status is SUCCESS but the available
                // amount is null.
                balanceInteractor.setBalance(requireNotNull(balance.available))
            }
        }
    }

    /**
     * The ids are wrapped in a single batch request body.
     */
    suspend fun sendP2pTransferBatch(ids: List<String>): ApiResult<P2pTransferBatchResponse, GenericErrorResponse> =
        apiService.submitP2pTransferBatch(P2pTransferBatchRequest(ids))

    /**
     * Whatever dismissBanner returns is discarded, so callers always get Unit.
     */
    suspend fun acknowledgeFeedItem(id: String) {
        apiService.dismissBanner(id)
    }
}
