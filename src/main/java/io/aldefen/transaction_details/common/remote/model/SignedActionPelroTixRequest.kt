package io.aldefen.transaction_details.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same wire names as ActionPelroTixRequest, plus a required signature string.
 */
@Serializable
data class SignedActionPelroTixRequest(
    @SerialName("request_p2p_transfer_id") val transactionId: String,
    val signature: String,
    val passcode: String?,
)
