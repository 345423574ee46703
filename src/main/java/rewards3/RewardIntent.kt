/*
 * Intents for the reward screen: Init carries the RewardRaw, and Retry carries no data.
 */
package rewards3

import io.aldefen.rewards.data.RewardRaw
import mvi.ViewIntent

sealed interface RewardIntent : ViewIntent {
    data class Init(val rewardRaw: RewardRaw) : RewardIntent

    object Retry : RewardIntent
}
