/*
 * Copy-based transitions for the balance state. Loading clears the error but keeps the old balance
 * shown, and success stores the new one.
 */
package payment.state

import io.aldefen.monetary_value.MonetaryValue
import mvi.MviViewState

fun AvailableBalanceViewState.setLoading(): AvailableBalanceViewState =
    copy(status = MviViewState.LoadStatus.LOADING, error = null)

fun AvailableBalanceViewState.setSuccess(payload: MonetaryValue): AvailableBalanceViewState =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
