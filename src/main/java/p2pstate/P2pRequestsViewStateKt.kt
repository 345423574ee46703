/*
 * Marks the received-requests state as loaded and replaces its items with the given list.
 */
package p2pstate

import app.feed.mapper.HomeItem.ReceivedP2PRequestItem
import app.p2p.state.P2pRequestsViewState
import mvi.MviViewState

fun P2pRequestsViewState.withSuccess(items: List<ReceivedP2PRequestItem>) =
    copy(status = MviViewState.LoadStatus.SUCCESS, items = items)
