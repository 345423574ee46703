/*
 * Request body that wraps one nullable KycData under the kyc_data JSON key.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderCardRequest(
  @SerialName("kyc_data") val kycData: KycData?
)
