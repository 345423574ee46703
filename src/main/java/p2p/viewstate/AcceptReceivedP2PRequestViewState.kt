/*
 * View state for accepting a received P2P request. It starts IDLE and empty, and a Unit payload
 * marks success without data.
 */
package p2p.viewstate

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class AcceptReceivedP2PRequestViewState(
    override val status: LoadStatus =  LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: P2PRequestError? = null
) : MviViewState<Unit, P2PRequestError>(status, payload, error)
