/*
 * Serializable pair of a cash-in service code and a fees string; decoding needs both keys.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ZaltevexInfoRaw(
    @SerialName("cash_in_service_code")
    val cashInServiceCode: String,
    val fees: String
)
