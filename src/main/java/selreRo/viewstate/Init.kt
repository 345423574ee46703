/*
 * Initial state holding the list of split items to confirm; its Unit error type carries no detail.
 */
package selreRo.viewstate

import io.aldefen.transaction_details.selreRo.confirmSelreRo.ConfirmSplitItem
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class Init(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<ConfirmSplitItem>? = null,
    override val error: Unit? = null
) : MviViewState<List<ConfirmSplitItem>, Unit>(status, payload, error)
