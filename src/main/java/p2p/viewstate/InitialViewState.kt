/*
 * View state for loading a P2P request's info. The request info is the payload once loaded, a
 * ViewError is set on failure, and the defaults give an idle state.
 */
package p2p.viewstate

import app.label.FeedItem
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class InitialViewState(
    override val status: LoadStatus =  LoadStatus.IDLE,
    override val payload: FeedItem.P2PRequestInfo? = null,
    override val error: ViewError? = null
) : MviViewState<FeedItem.P2PRequestInfo, ViewError>(status, payload, error)
