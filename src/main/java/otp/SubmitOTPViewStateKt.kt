/*
 * Copy-based phase changes for the submit state; each returns a new value and leaves the receiver
 * unchanged.
 */
package otp

import mvi.MviViewState
import mvi.ViewError

fun SubmitOTPViewState.withLoading(): SubmitOTPViewState =
    copy(
        status = MviViewState.LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )

fun SubmitOTPViewState.withSuccess(): SubmitOTPViewState =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = Unit,
        error = null,
    )

/**
 * Keeps the last payload, so a failure after a success still has Unit next to the new error.
 */
fun SubmitOTPViewState.withFailure(error: ViewError): SubmitOTPViewState =
    copy(
        status = MviViewState.LoadStatus.FAILURE,
        payload = this.payload,
        error = error
    )
