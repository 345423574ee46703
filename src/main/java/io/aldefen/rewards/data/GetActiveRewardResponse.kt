/*
 * Decodes a response whose optional current_active_reward object becomes null when the key is
 * absent or null.
 */
package io.aldefen.rewards.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetActiveRewardResponse(
        @SerialName("current_active_reward")
        val currentActiveReward: RewardRaw? = null,
)
