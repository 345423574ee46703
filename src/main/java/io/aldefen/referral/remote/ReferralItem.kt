/*
 * Pairs one referral's id and ReferralState with its Reward and referent Peer.
 */
package io.aldefen.referral.remote

import kotlinx.serialization.Serializable
import referral.ReferralState

@Serializable
data class ReferralItem(
    val id: String,
    val state: ReferralState,
    val reward: Reward,
    val referent: Peer
)
