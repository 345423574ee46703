/*
 * Fetches a card's transactions filtered by merchant category, delegating to the repository with a
 * one-entry filter map.
 */
package spending.transactions2

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.spending.transactions.remote.TransactionsRaw
import app.transactions.TransactionsRepository

class TransactionsByCategoryUseCase(
  private val repo: TransactionsRepository
) {
  /**
   * The "category" entry is passed as given; an empty category still adds the entry.
   */
  suspend operator fun invoke(
    cardUuid: String,
    merchantCategory: String
  ): ApiResult<TransactionsRaw, GenericErrorResponse> =
    repo.fetchTransactions(cardUuid, mapOf("category" to merchantCategory))
}
