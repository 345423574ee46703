package selrero

import app.p2prequest.P2PRequestApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.transaction_details.common.remote.model.CommitSelreRoRequestBody
import io.aldefen.transaction_details.common.remote.model.SplitTransactionsRequesteesRaw

/**
 * Splits a transaction: asks each requestee for their share. [requestId] is the commit's
 * idempotency key, so a retried commit is not split twice.
 */
class CommitSelreRo(private val api: P2PRequestApi) {
    suspend operator fun invoke(
        transactionId: String,
        requestId: String,
        requestees: List<SplitTransactionsRequesteesRaw>
    ): ApiResult<Unit, GenericErrorResponse> =
        api.selreRo(transactionId, CommitSelreRoRequestBody(idempotencyKey = requestId, requestees = requestees))
}
