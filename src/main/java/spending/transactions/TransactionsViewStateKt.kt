/*
 * Moves a TransactionsViewState between load phases by copying it. markLoading and markFailure
 * keep the current payload, so a list stays visible while reloading or after a failure;
 * markSuccess replaces it. Loading and success clear the error.
 */
package spending.transactions

import mvi.MviViewState.LoadStatus
import mvi.ViewError
import transactions.ui.TransactionUiItem

fun TransactionsViewState.markLoading(): TransactionsViewState =
    copy(status = LoadStatus.LOADING, payload = payload, error = null)

fun TransactionsViewState.markSuccess(payload: List<TransactionUiItem>): TransactionsViewState =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

fun TransactionsViewState.markFailure(error: ViewError): TransactionsViewState =
    copy(status = LoadStatus.FAILURE, payload = this.payload, error = error)
