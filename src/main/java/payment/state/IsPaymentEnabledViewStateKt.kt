/*
 * Loading clears the error and keeps the last PaymentAccess; success replaces it with the new one.
 */
package payment.state

import mvi.MviViewState

fun IsPaymentEnabledViewState.setLoading(): IsPaymentEnabledViewState =
    copy(status = MviViewState.LoadStatus.LOADING, error = null)

fun IsPaymentEnabledViewState.setSuccess(payload: PaymentAccess): IsPaymentEnabledViewState =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
