/*
 * Bundles the loading and rewards states as one pair, each defaulting to an idle, empty state.
 */
package rewards2

import view.pair.ViewPair

data class ListRewardViewState(
    val loadingViewState: LoadingViewState = LoadingViewState(),
    val rewardsViewState: RewardsViewState = RewardsViewState(),
) : ViewPair<LoadingViewState, RewardsViewState>(first = loadingViewState, second = rewardsViewState)
