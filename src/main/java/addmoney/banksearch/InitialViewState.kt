/*
 * Load state for the initial payload, starting IDLE with no payload and a Unit-typed error.
 */
package addmoney.banksearch

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class InitialViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: InitialPayload? = null,
    override val error: Unit? = null,
) : MviViewState<InitialPayload, Unit>(status, payload, error)
