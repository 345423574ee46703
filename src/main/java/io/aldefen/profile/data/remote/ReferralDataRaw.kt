/*
 * Holds decoded referral details; every field is required, since none has a default.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ReferralDataRaw(
    val code: String,
    val title: String,
    val description: String,
    val reward: Reward,
    val invitation: String,
)
