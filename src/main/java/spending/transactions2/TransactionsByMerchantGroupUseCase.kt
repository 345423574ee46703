/*
 * Fetches a card's transactions for one merchant group, delegating to the repository with a
 * one-entry filter map.
 */
package spending.transactions2

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.spending.transactions.remote.TransactionsRaw
import app.transactions.TransactionsRepository

class TransactionsByMerchantGroupUseCase(
  private val repo: TransactionsRepository
) {
  /**
   * The "merchant_group_id" entry is passed as given; an empty id still adds the entry.
   */
  suspend operator fun invoke(
    cardUuid: String,
    merchantGroupId: String
  ): ApiResult<TransactionsRaw, GenericErrorResponse> =
    repo.fetchTransactions(cardUuid, mapOf("merchant_group_id" to merchantGroupId))
}
