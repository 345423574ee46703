/*
 * Copy-based status transitions for send-money state; success sets payload to Unit, while failure
 * and loading leave the payload unchanged.
 */
package payment.state

import mvi.MviViewState.LoadStatus

fun SendMoneyViewState.withSuccess(): SendMoneyViewState =
    copy(status = LoadStatus.SUCCESS, payload = Unit, error = null)

fun SendMoneyViewState.withFailure(error: CreateP2PError): SendMoneyViewState =
    copy(status = LoadStatus.FAILURE, error = error)

fun SendMoneyViewState.withLoading(): SendMoneyViewState =
    copy(status = LoadStatus.LOADING, error = null)
