/*
 * Send-money view state: success carries only Unit, failure a CreateP2PError, and the default is
 * IDLE.
 */
package payment.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class SendMoneyViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: CreateP2PError? = null
) : MviViewState<Unit, CreateP2PError>(status, payload, error)
