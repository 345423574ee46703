/*
 * Copy-based status transitions for request-money state; failure and loading keep any earlier
 * payload, and loading also clears the error.
 */
package payment.state

import mvi.MviViewState.LoadStatus

fun RequestMoneyViewState.withSuccess(payload: String): RequestMoneyViewState =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

fun RequestMoneyViewState.withFailure(error: CreateP2PError): RequestMoneyViewState =
    copy(status = LoadStatus.FAILURE, error = error)

fun RequestMoneyViewState.withLoading(): RequestMoneyViewState =
    copy(status = LoadStatus.LOADING, error = null)
