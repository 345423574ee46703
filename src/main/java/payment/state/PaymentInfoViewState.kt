/*
 * Payment info view state, starting IDLE with no payload or error; its error type is Unit.
 */
package payment.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class PaymentInfoViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: PaymentPayload? = null,
    override val error: Unit? = null
) : MviViewState<PaymentPayload, Unit>(status, payload, error)
