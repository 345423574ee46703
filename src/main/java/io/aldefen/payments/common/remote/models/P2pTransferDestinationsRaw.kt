/*
 * Describes one recipient of a peer-to-peer transfer as JSON: the amount, the peer type, and an
 * optional user id and mobile number.
 */
package io.aldefen.payments.common.remote.models

import io.aldefen.contacts.remote.peer.PeerType
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class P2pTransferDestinationsRaw(
    val amount: MonetaryValue,
    @SerialName("destination_user_type")
    val peerType: PeerType,
    @SerialName("user_id")
    val peerId: String?,
    @SerialName("mobile_number")
    val phoneNumebr: String?
)
