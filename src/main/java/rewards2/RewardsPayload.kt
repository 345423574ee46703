/*
 * Rewards result holding the action that describes the current active reward, plus the full reward
 * list.
 */
package rewards2

import io.aldefen.rewards.data.RewardRaw

data class RewardsPayload(
    val currentActiveRewardPayload: RewardsAction,
    val rewardsList: List<RewardRaw>,
)
