/*
 * Models why a P2P request failed: a known reason, no reason, or an unrecognized one with its
 * message.
 */
package p2p.viewstate

import io.aldefen.transactions_common.remote.CreateP2PErrorReason

sealed class P2PRequestError {

    data class Error(val error: CreateP2PErrorReason) : P2PRequestError()

    object NoReason : P2PRequestError()

    data class UnknownErrorReason(val message: String) : P2PRequestError()
}
