/*
 * Serializable request body that names a peer-to-peer transfer request by id and carries an
 * optional passcode.
 */
package io.aldefen.transaction_details.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActionPelroTixRequest(
    @SerialName("request_p2p_transfer_id") val transactionId: String,
    val passcode: String?,
)
