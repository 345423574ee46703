/*
 * View state for whether adding money is enabled; its Unit error can only signal that an error
 * occurred, with no details.
 */
package addmoney.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class AddMoneyEnabledViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: AddMoneyPayload? = null,
    override val error: Unit? = null
) : MviViewState<AddMoneyPayload, Unit?>(status, payload, error)
