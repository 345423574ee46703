/*
 * Request-money view state: success holds a String payload, failure a CreateP2PError, and the
 * default is IDLE.
 */
package payment.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class RequestMoneyViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: String? = null,
    override val error: CreateP2PError? = null
) : MviViewState<String, CreateP2PError>(status, payload, error)
