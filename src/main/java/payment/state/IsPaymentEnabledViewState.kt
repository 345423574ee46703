/*
 * Load state whose payload is the PaymentAccess result; the Unit error carries no detail.
 */
package payment.state

import mvi.MviViewState

data class IsPaymentEnabledViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: PaymentAccess? = null,
    override val error: Unit? = null
) : MviViewState<PaymentAccess, Unit>(status, payload, error)
