/*
 * Copy helpers that move a PassCodeViewState into success, loading or failure.
 */
package passcode.mvi

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun PassCodeViewState.withSuccess(payload: SmsResendPayload) =
    this.copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

/**
 * Keeps the previous payload, so an earlier resend timer stays visible while loading, and clears
 * any error.
 */
fun PassCodeViewState.withLoading() =
    this.copy(status = LoadStatus.LOADING, payload = payload, error = null)

fun PassCodeViewState.withError(error: ViewError) =
    this.copy(status = LoadStatus.FAILURE, payload = payload, error = error)
