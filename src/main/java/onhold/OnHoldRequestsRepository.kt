/*
 * Asks the P2P transfer API for transfers in the ON_HOLD state and returns its ApiResult
 * unchanged, so callers handle both the success and the error body.
 */
package onhold

import app.transfers.P2pTransferApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.payments.common.remote.models.BraleRioRequestsResponse
import io.aldefen.transactions_common.remote.P2pTransferRaw

class OnHoldRequestsRepository(private val apiService: P2pTransferApi) {
    suspend fun fetchOnHoldRequests(): ApiResult<BraleRioRequestsResponse, GenericErrorResponse> {
        return apiService.listTransfersByState(state = P2pTransferRaw.State.ON_HOLD)
    }
}
