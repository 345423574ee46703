/*
 * Serializable referral record whose state defaults to UNSPECIFIED when the payload omits it.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ReferralRaw(
    val state: ReferralState = ReferralState.UNSPECIFIED
) {
    @Serializable
    enum class ReferralState {
        PENDING,
        APPLIED,
        EXPIRED,
        UNSPECIFIED,
    }
}
