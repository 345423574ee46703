/*
 * Request body for adding a referral code, with the code serialised under the key referral_code.
 */
package io.aldefen.signup.referrer.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferrerCodeRequest(@SerialName("referral_code") val code: String)
