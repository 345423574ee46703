/*
 * State of a resend request that carries no data, so payload is only null or Unit; it starts IDLE.
 */
package otp

import mvi.MviViewState
import mvi.ViewError

data class ResendOTPViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null,
) : MviViewState<Unit, ViewError>(status, payload, error)
