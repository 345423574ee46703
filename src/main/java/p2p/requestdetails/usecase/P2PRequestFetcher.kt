/*
 * Fetches a single P2P transfer request, passing the request id to the API as its transaction id
 * and returning the ApiResult unchanged.
 */
package p2p.requestdetails.usecase

import app.p2prequest.P2PRequestApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.feed.remote.P2PRequest

class P2PRequestFetcher(private val apiService: P2PRequestApi) {
    suspend fun fetch(
        requestId: String
    ): ApiResult<P2PRequest, GenericErrorResponse> = apiService.getP2PTransferRequest(
        transactionId = requestId
    )
}
