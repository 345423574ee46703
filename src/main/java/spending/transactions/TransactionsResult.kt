/*
 * Defines the results of loading transactions as MVI results: Success with the loaded items, Empty
 * with no data, or Error holding the Exception.
 */
package spending.transactions

import mvi.MviResult as ViewAction
import transactions.ui.TransactionUiItem

sealed class TransactionsResult : ViewAction {

    sealed class TransactionsLoadOutcome : TransactionsResult() {
        data class Success(val transactions: List<TransactionUiItem>) : TransactionsLoadOutcome()
        object Empty : TransactionsLoadOutcome()
        data class Error(val exception: Exception) : TransactionsLoadOutcome()
    }

}
