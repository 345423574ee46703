/*
 * Defines the intent that asks for the transactions list, carrying a TransactionsActivity source
 * value with the request.
 */
package spending.transactions

import io.aldefen.spending.transactions.ui.TransactionsActivity
import mvi.ViewIntent

sealed class TransactionsIntent : ViewIntent {
    data class ListTransactionsIntent(val source: TransactionsActivity.Companion.Source) : TransactionsIntent()
}
