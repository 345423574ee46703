/*
 * Request body naming a single reward by id, serialized as reward_id.
 */
package io.aldefen.rewards.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ToggleRewardActivationRequest(
    @SerialName("reward_id")
    val rewardId: String
)
