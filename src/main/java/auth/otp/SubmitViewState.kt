/*
 * Load state of the OTP submission, built the same way as the resend state, so each helper yields
 * a new copy.
 */
package auth.otp

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.MviViewState.LoadStatus.FAILURE
import mvi.MviViewState.LoadStatus.IDLE
import mvi.MviViewState.LoadStatus.LOADING
import mvi.MviViewState.LoadStatus.SUCCESS
import mvi.ViewError

data class SubmitViewState(
    override val status: LoadStatus = IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)

/**
 * Starting a submit drops the last error and leaves the payload untouched.
 */
fun SubmitViewState.withLoading(): SubmitViewState = copy(
    status = LOADING,
    payload = payload,
    error = null
)

/**
 * Success sets the payload to Unit, the only non-null value this state can carry.
 */
fun SubmitViewState.withSuccess(): SubmitViewState = copy(
    status = SUCCESS,
    payload = Unit,
    error = null
)

fun SubmitViewState.withFailure(error: ViewError): SubmitViewState =
    copy(status = FAILURE, payload = payload, error = error)
