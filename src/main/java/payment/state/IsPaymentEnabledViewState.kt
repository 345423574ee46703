package payment.state

import mvi.MviViewState

/**
 * The error type is Unit, so a failure records no reason beyond the status.
 */
data class IsPaymentEnabledViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: IsPaymentEnabledPayload? = null,
    override val error: Unit? = null
) : MviViewState<IsPaymentEnabledPayload, Unit>(status, payload, error)
