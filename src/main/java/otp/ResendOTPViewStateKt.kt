/*
 * Moves a resend state between phases by copying it, leaving the receiver unchanged; loading keeps
 * the old payload but clears any error.
 */
package otp

import mvi.MviViewState

fun ResendOTPViewState.withLoading(): ResendOTPViewState =
    copy(
        status = MviViewState.LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )

fun ResendOTPViewState.withSuccess(): ResendOTPViewState =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = Unit,
        error = null,
    )
