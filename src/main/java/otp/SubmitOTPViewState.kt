/*
 * State of submitting a code: payload carries no data, error holds a ViewError, and it starts
 * IDLE.
 */
package otp

import mvi.MviViewState
import mvi.ViewError

data class SubmitOTPViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error:  ViewError? = null
): MviViewState<Unit, ViewError>(status, payload, error)
