/*
 * Load state of the OTP resend request. The helpers below return copies moved to loading, success
 * or failure, and never change the original.
 */
package auth.otp

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.MviViewState.LoadStatus.FAILURE
import mvi.MviViewState.LoadStatus.IDLE
import mvi.MviViewState.LoadStatus.LOADING
import mvi.MviViewState.LoadStatus.SUCCESS
import mvi.ViewError

data class ResendOtpViewState(
    override val status: LoadStatus = IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)

/**
 * Loading clears any earlier error but keeps the payload, so after an earlier success the payload
 * stays Unit.
 */
fun ResendOtpViewState.withLoading(): ResendOtpViewState = copy(
    status = LOADING,
    payload = payload,
    error = null
)

fun ResendOtpViewState.withSuccess(): ResendOtpViewState = copy(
    status = SUCCESS,
    payload = Unit,
    error = null
)

/**
 * Failure also keeps the previous payload while recording the new error.
 */
fun ResendOtpViewState.withFailure(error: ViewError): ResendOtpViewState =
    copy(status = FAILURE, payload = payload, error = error)
