/*
 * Actions for rewards: load, retry, or carry a single active reward record.
 */
package rewards2

import io.aldefen.rewards.data.RewardRaw

sealed interface RewardsAction {
    object LoadRewards : RewardsAction
    object RetryRewards : RewardsAction
    data class AvailableActiveRewards(val reward: RewardRaw) : RewardsAction
}
