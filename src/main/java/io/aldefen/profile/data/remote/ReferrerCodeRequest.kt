/*
 * Request body carrying a referral code, serialized under the key referral_code.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferrerCodeRequest(
    @SerialName("referral_code")
    val code: String
)
