/*
 * Fetches a card's transactions filtered by country, delegating to the repository with a one-entry
 * filter map.
 */
package spending.transactions2

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.spending.transactions.remote.TransactionsRaw
import app.transactions.TransactionsRepository

class TransactionsByCountryUseCase(
  private val repo: TransactionsRepository
) {
  /**
   * The "country" entry is passed as given; an empty country still adds the entry.
   */
  suspend operator fun invoke(
    cardUuid: String,
    country: String
  ): ApiResult<TransactionsRaw, GenericErrorResponse> =
    repo.fetchTransactions(cardUuid, mapOf("country" to country))
}
