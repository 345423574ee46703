package p2pstate

import app.feed.mapper.HomeItem.ReceivedP2PRequestItem
import mvi.ViewIntent

/**
 * The received requests screen starts from the list it is given and drops a request once its
 * details screen has handled it.
 */
sealed class P2pRequestsIntent : ViewIntent {
    data class AddRequests(val items: List<ReceivedP2PRequestItem>) : P2pRequestsIntent()
    data class RemoveRequest(val id: String) : P2pRequestsIntent()
}
