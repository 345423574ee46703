/*
 * Edit-amount state that uses plain strings for both payload and error; it starts idle and empty.
 */
package selreRo.viewstate

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class CanEditAmountViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: String? = null,
    override val error: String? = null
) : MviViewState<String, String>(status, payload, error)
