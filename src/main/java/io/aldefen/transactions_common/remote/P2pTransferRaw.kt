/*
 * Serializable peer transfer record; gif and reaction default to null when missing, while the
 * is_inbound key is required.
 */
package io.aldefen.transactions_common.remote

import io.aldefen.contacts.remote.peer.PeerRaw
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class P2pTransferRaw(
    val id: String,
    val peer: PeerRaw,
    val state: State,
    val gif: String? = null,
    @SerialName(value = "is_inbound")
    val isInbound: Boolean,
    val reaction: String? = null
) {

    /**
     * Constants decode from JSON strings with exactly these names.
     */
    enum class State {
        COMPLETED,
        PENDING,
        FAILED,
        ON_HOLD,
        EXPIRED,
    }
}
