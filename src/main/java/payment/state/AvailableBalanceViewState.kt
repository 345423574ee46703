/*
 * Load state of the available balance: the payload is a MonetaryValue, and the Unit error type
 * carries no detail.
 */
package payment.state

import io.aldefen.monetary_value.MonetaryValue
import mvi.MviViewState

data class AvailableBalanceViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: MonetaryValue? = null,
    override val error: Unit? = null
) : MviViewState<MonetaryValue, Unit>(status, payload, error)
