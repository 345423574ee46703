/*
 * Decodes a response body that carries one referral under the referral key.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AddReferralResponse(val referral: ReferralRaw)
