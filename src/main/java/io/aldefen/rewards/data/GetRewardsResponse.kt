/*
 * Decodes a response with an optional active_reward, which is null when absent, and a required
 * rewards list; decoding fails if the rewards key is missing.
 */
package io.aldefen.rewards.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetRewardsResponse(
        @SerialName("active_reward")
        val activeReward: RewardRaw? = null,
        val rewards: List<RewardRaw>,
)
