/*
 * Lists the intents a P2P request screen can send as ViewIntent values; the request operations
 * carry the transaction id they act on.
 */
package p2p.viewstate

import app.label.FeedItem
import mvi.ViewIntent

sealed interface P2PRequestAction : ViewIntent {
    data class Init(val p2PRequestViewEntity: FeedItem) : P2PRequestAction
    /**
     * The passcode is nullable, so an accept can be sent without one.
     */
    data class AcceptReceivedRequest(val transactionId: String, val passcode: String?) :
        P2PRequestAction

    data class RejectReceivedRequest(val transactionId: String) : P2PRequestAction
    data class CancelSentRequest(val transactionId: String) : P2PRequestAction
    data class SendRequestReminder(val transactionId: String) : P2PRequestAction
    object Dismiss : P2PRequestAction
    object IsPaymentEnabled : P2PRequestAction
}
