/*
 * Serializable send-money response wrapping an optional transfer read from the p2p_transfer key.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendMoneyResponse(
    @SerialName("p2p_transfer") val p2pTransfer: P2PTransfer? = null
)
