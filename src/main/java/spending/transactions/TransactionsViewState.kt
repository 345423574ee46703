/*
 * Holds the transactions screen state: a load status that starts as IDLE, an item list that is
 * null by default, and an optional ViewError. All three are forwarded to MviViewState.
 */
package spending.transactions

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError
import transactions.ui.TransactionUiItem

data class TransactionsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<TransactionUiItem>? = null,
    override val error: ViewError? = null
) : MviViewState<List<TransactionUiItem>, ViewError>(status, payload, error)
