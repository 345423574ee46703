/*
 * View state for the list of add-money options; it starts idle with no options, and its Unit error
 * carries no details.
 */
package addmoney.state

import io.aldefen.addmoney.ui.AddMoneyOption
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class AddMoneyOptionsListViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<AddMoneyOption>? = null,
    override val error: Unit? = null
) : MviViewState<List<AddMoneyOption>?, Unit?>(status, payload, error)
