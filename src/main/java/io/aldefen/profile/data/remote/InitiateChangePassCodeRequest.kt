/*
 * Serializable internal payload pairing a Device with a passcode string, encoded under the JSON
 * key passcode.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InitiateChangePassCodeRequest(
    val device: Device,
    @SerialName("passcode") val passCode: String
)
