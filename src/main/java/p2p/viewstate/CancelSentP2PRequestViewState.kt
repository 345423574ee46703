/*
 * View state for cancelling a sent P2P request. It starts IDLE and empty, and a Unit payload marks
 * success.
 */
package p2p.viewstate

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class CancelSentP2PRequestViewState(
    override val status: LoadStatus =  LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)
