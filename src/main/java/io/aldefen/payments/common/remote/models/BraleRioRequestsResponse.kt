package io.aldefen.payments.common.remote.models

import io.aldefen.contacts.remote.peer.PeerRaw
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's transfers in one state (the list path names it), newest first.
 */
@Serializable
data class BraleRioRequestsResponse(
    val transfers: List<BraleRioTransferRaw>
) {
    /**
     * days_to_expiry is absent for a transfer that does not expire.
     */
    @Serializable
    data class BraleRioTransferRaw(
        val id: String,
        val amount: MonetaryValue,
        val peer: PeerRaw,
        @SerialName("days_to_expiry")
        val daysToExpiry: Int? = null
    )
}
