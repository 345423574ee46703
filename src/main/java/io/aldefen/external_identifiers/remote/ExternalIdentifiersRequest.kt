/*
 * Serializable request body that writes the adjust_device_id and google_advertising_id JSON
 * fields; the advertising id defaults to null.
 */
package io.aldefen.external_identifiers.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExternalIdentifiersRequest(
    @SerialName("adjust_device_id") val adjustDeviceIdentifierId: String?,
    @SerialName("google_advertising_id") val googleAdvertisingId: String? = null,
)
