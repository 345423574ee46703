/*
 * Models the reward lifecycle: loading, unavailable, an available reward carrying its raw data, or
 * claimed.
 */
package app.cards.state

import io.aldefen.rewards.data.RewardRaw

sealed interface RewardState {
    object Loading : RewardState

    object Unavailable : RewardState

    data class AvailableReward(
        val activeReward: RewardRaw,
    ) : RewardState

    object Claimed : RewardState
}
