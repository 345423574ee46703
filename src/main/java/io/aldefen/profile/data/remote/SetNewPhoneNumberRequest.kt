/*
 * Request body that pairs an auth session id with a new phone number, sent under the key "mobile".
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetNewPhoneNumberRequest(
    @SerialName("auth_session_id") val sessionId: String,
    @SerialName("mobile") val phone: Phone,
)
