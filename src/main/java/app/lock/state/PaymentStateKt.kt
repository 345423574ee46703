/*
 * Moves a PassCodeViewState between load statuses by copying it. Loading and success clear the
 * error, while loading and failure keep the previous payload.
 */
package app.lock.state

import mvi.MviViewState

fun PassCodeViewState.setLoading(): PassCodeViewState =
    copy(status = MviViewState.LoadStatus.LOADING, error = null)
fun PassCodeViewState.setSuccess(success: Boolean): PassCodeViewState =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = success, error = null)

fun PassCodeViewState.setFailure(error: PaymentError): PassCodeViewState =
    copy(status = MviViewState.LoadStatus.FAILURE, error = error)
