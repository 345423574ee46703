/*
 * Rewards effects that are also view intents: an initial setup and a refresh request.
 */
package rewards2

import mvi.ViewIntent

sealed interface RewardsEffect : ViewIntent {
    object Init : RewardsEffect
    object RefreshRewardsIntent : RewardsEffect
}
