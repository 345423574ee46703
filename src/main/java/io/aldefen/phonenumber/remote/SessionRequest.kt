/*
 * Session request body that nests the phone number under the mobile key, plus a Device, a code
 * challenge and a lost-number flag.
 */
package io.aldefen.phonenumber.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionRequest(
    @SerialName("mobile") val phone: PhoneNumber,
    val device: Device,
    @SerialName("code_challenge") val codeChallenge: String,
    @SerialName("lost_mobile_number_access") val lostAccessToNumber: Boolean
)
