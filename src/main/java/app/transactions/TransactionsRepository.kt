/*
 * Passes the caller's token and query parameters straight to the API service and hands back its
 * typed result, either transaction data or a generic error.
 */
package app.transactions

import io.aldefen.core.remote.ApiService
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.spending.transactions.remote.TransactionsRaw

class TransactionsRepository(private val apiService: ApiService) {
    suspend fun fetchTransactions(
        token: String,
        params: Map<String, String>
    ): ApiResult<TransactionsRaw, GenericErrorResponse> = apiService.fetchTransactions(token, params)
}
