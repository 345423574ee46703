/*
 * Load state for InitPayload, starting IDLE. Its Unit error type gives failures no detail.
 */
package paymentflow

import mvi.MviViewState

data class InitViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: InitPayload? = null,
    override val error: Unit? = null
) : MviViewState<InitPayload, Unit>(status, payload, error)
