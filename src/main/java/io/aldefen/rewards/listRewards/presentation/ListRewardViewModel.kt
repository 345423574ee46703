/*
 * Runs the rewards list screen. Each incoming intent shows a loading indicator and then fetches
 * rewards. The result replaces the rewards part of the view state, and the loading part is reset.
 * A successful response is logged to analytics, filtered and ordered, and paired with a starting
 * action. API, network and unknown failures each map to their own view error.
 */
package io.aldefen.rewards.listRewards.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import io.aldefen.rewards.data.GetRewardsResponse
import io.aldefen.rewards.data.UnlockState as RewardStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import mvi.ViewError
import rewards.RewardsRepo
import rewards2.ListRewardViewState
import rewards2.LoadingType
import rewards2.RewardsAction
import rewards2.RewardsEffect
import rewards2.RewardsPayload
import rewards2.failWith
import rewards2.reset
import rewards2.successWith as showLoading
import rewards2.startLoading
import rewards2.succeedWith

class ListRewardViewModel(
    private val getRewardsUseCase: RewardsRepo
) : BaseViewModel<RewardsEffect, ListRewardViewState>(
    initialState = ListRewardViewState()
) {

    /**
     * These opening events go out once per view model instance, to both analytics calls.
     */
    init {
        AnalyticsFacade.trackEvent("Rewards List Opened")
        AnalyticsFacade.trackEventInFirebase("Rewards List Opened")
    }

    private suspend fun loadRewards() {
        // The rewards state is marked as loading before the request, apart from the loading
        // indicator that the intent handler has already set.
        setState {
            copy(
                rewardsViewState = currentState.rewardsViewState.startLoading(
                )
            )
        }
        // The request and the result mapping run on the IO dispatcher. currentState is read after
        // the request returns, so the new state builds on whatever the state holds at that moment.
        withContext(Dispatchers.IO) {
            val rewardsViewState = when (val result = getRewardsUseCase.getRewards()) {
                is ApiResult.Success -> {
                    // The analytics counts come from the unfiltered response, so they still
                    // include expired rewards.
                    logRewardsRendered(result.body)
                    // The list built next keeps only unexpired rewards with a known state, so the
                    // adapter's bind does not throw. For rewards in the order LOCKED a, UNLOCKED
                    // b, ACTIVE c, the first sort gives b, a, c and the second gives c, b, a.
                    val activeReward = result.body.activeReward
                    // Stable sorts: active rewards first, then unlocked ones
                    val availableRewards = result.body.rewards
                        .filter { it.state != RewardStatus.UNSPECIFIED && it.expiryDate.isAfterNow }
                        .sortedByDescending { it.state == RewardStatus.UNLOCKED }
                        .sortedByDescending { it.state == RewardStatus.ACTIVE }
                    // An active reward takes precedence. Without one, an empty filtered list picks
                    // RetryRewards and any other list picks LoadRewards, even when every reward in
                    // the response was filtered out.
                    val initialAction = if (activeReward != null) {
                        RewardsAction.AvailableActiveRewards(reward = activeReward)
                    } else {
                        if (availableRewards.isEmpty()) {
                            RewardsAction.RetryRewards
                        } else RewardsAction.LoadRewards
                    }
                    currentState.rewardsViewState.succeedWith(
                        payload = RewardsPayload(
                            currentActiveRewardPayload = initialAction,
                            rewardsList = availableRewards
                        )
                    )
                }
                is ApiResult.ApiError -> {
                    currentState.rewardsViewState.failWith(
                        error = ViewError.ApiError(result.body.userMessage)
                    )
                }
                is ApiResult.NetworkError -> {
                    currentState.rewardsViewState.failWith(error = ViewError.EmptyError)
                }
                is ApiResult.UnknownError -> {
                    currentState.rewardsViewState.failWith(error = ViewError.UnknownError)
                }
            }

            // Both parts of the state change in one update, so the loading indicator clears in the
            // same state that carries the result or the error.
            setState {
                copy(
                    loadingViewState = currentState.loadingViewState.reset(),
                    rewardsViewState = rewardsViewState
                )
            }
        }
    }

    private fun logRewardsRendered(response: GetRewardsResponse) {
        val hasActiveReward = response.activeReward != null
        val unlockedRewardsCount = response.rewards.count { it.state == RewardStatus.UNLOCKED }
        val lockedRewardsCount = response.rewards.count { it.state == RewardStatus.LOCKED }

        val properties = mapOf(
            "has_active_reward" to hasActiveReward,
            "unlocked_rewards_count" to unlockedRewardsCount,
            "locked_rewards_count" to lockedRewardsCount
        )

        AnalyticsFacade.trackEventInFirebase("Rewards List Rendered", properties)
        AnalyticsFacade.trackEvent("Rewards List Rendered", properties)
    }

    override suspend fun handleIntent(intents: Flow<RewardsEffect>) {
        // collect handles one intent at a time, so a refresh that arrives during a load is not
        // handled until the current loadRewards returns.
        intents.collect { action ->
            when (action) {
                // Init and refresh differ only in the loading style: shimmering for the first
                // load, and the refresh layout's indicator for a refresh.
                RewardsEffect.Init -> {
                    setState {
                        copy(
                            loadingViewState = currentState.loadingViewState.showLoading(
                                LoadingType.SHIMMERING
                            )
                        )
                    }
                    loadRewards()
                }
                RewardsEffect.RefreshRewardsIntent -> {
                    setState {
                        copy(
                            loadingViewState = currentState.loadingViewState.showLoading(
                                LoadingType.REFRESH_LAYOUT
                            )
                        )
                    }
                    loadRewards()
                }
            }
        }
    }
}
