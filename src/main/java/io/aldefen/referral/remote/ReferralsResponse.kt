/*
 * Wraps the referrals array, decoding each of its elements as a ReferralItem.
 */
package io.aldefen.referral.remote

import kotlinx.serialization.Serializable

@Serializable
data class ReferralsResponse(
    val referrals: List<ReferralItem>
)
