/*
 * Fetches one transaction's raw record by id through the P2P request API and passes its success or
 * error result straight through, without mapping or refreshing.
 */
package app.transaction.reactions

import app.p2prequest.P2PRequestApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.transactions_common.remote.TransactionRaw

class TransactionRawFetcher(val apiService: P2PRequestApi) {

    suspend fun fetchTransactionRaw(transactionId: String): ApiResult<TransactionRaw, GenericErrorResponse> {
        return apiService.getTransaction(transactionId)
    }
}
