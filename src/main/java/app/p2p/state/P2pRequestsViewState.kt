package app.p2p.state

import app.feed.mapper.HomeItem.ReceivedP2PRequestItem
import mvi.MviViewState

/**
 * The received requests still to handle; null until the first list arrives.
 */
data class P2pRequestsViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    val items: List<ReceivedP2PRequestItem>? = null,
) : MviViewState<List<ReceivedP2PRequestItem>, Unit>(status, items, null)
