package app.lock.state

import mvi.MviViewState

/**
 * Unlike the sibling states, failures here carry a PaymentError rather than Unit.
 */
data class PassCodeViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Boolean? = null,
    override val error: PaymentError? = null,
) : MviViewState<Boolean, PaymentError>(status, payload, error)
