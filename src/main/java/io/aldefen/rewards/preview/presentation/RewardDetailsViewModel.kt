/*
 * Drives the reward details screen by turning a stream of intents into state updates. An Init
 * intent stores the given reward as the successful initial payload and sends a "Reward Details
 * Opened" event, tagged with the reward's state, to both analytics sinks. A Retry intent flips the
 * reward's activation: it marks the toggle as loading, reads the stored reward, calls the remote
 * or local use case depending on its state, then stores a success or failure toggle state. Retry
 * relies on an earlier Init, because it reads the payload that Init stores.
 */
package io.aldefen.rewards.preview.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import io.aldefen.rewards.data.UnlockState as RewardState
import kotlinx.coroutines.flow.Flow
import mvi.ViewError
import rewards.RewardToggleLocal
import rewards.RewardToggleRemote
import rewards3.RewardDetailsViewState
import rewards3.RewardIntent
import rewards3.withFailure
import rewards3.withLoading
import rewards3.withSuccess

class RewardDetailsViewModel(
    private val activateRewardUseCase: RewardToggleRemote,
    private val deactivateRewardUseCase: RewardToggleLocal,
) : BaseViewModel<RewardIntent, RewardDetailsViewState>(initialState = RewardDetailsViewState()) {

    override suspend fun handleIntent(intents: Flow<RewardIntent>) {
        // Collect runs the handlers one at a time, so a Retry suspends further intents until its
        // toggle call returns.
        intents.collect { intent ->
            when (intent) {
                is RewardIntent.Init -> onRewardDetailsOpened(intent)
                is RewardIntent.Retry -> processToggleActivationIntent(intent)
            }
        }
    }

    private fun onRewardDetailsOpened(intent: RewardIntent.Init) {

        AnalyticsFacade.trackEventWithMetadata(
            "Reward Details Opened",
            "reward_state" to intent.rewardRaw.state.name,
        )

        AnalyticsFacade.trackEventWithMetadataInFirebase(
            "Reward Details Opened",
            "reward_state" to intent.rewardRaw.state.name,
        )

        // The initial view state goes straight to success with the supplied reward, with no
        // loading step.
        reduceState { oldState ->
            oldState.copy(
                initViewState = oldState.initViewState.withSuccess(
                    payload = intent.rewardRaw,
                ),
            )
        }
    }

    private suspend fun processToggleActivationIntent(intent: RewardIntent.Retry) {
        reduceState { oldState ->
            oldState.copy(
                toggleActivationViewState = oldState.toggleActivationViewState.withLoading(
                ),
            )
        }

        // Throws IllegalArgumentException if Retry arrives before any Init has stored a reward.
        val reward = requireNotNull(currentState.initViewState.payload)
        val result =
            when (reward.state) {
                // An unlocked reward is activated through the remote use case, and the analytics
                // events fire only on success.
                RewardState.UNLOCKED -> activateRewardUseCase.toggleReward(reward.id).also {
                    if (it is ApiResult.Success) {
                        AnalyticsFacade.trackEvent("Reward Activated")
                        AnalyticsFacade.trackEventInFirebase("Reward Activated")
                    }
                }
                // An active reward is deactivated through the local use case.
                RewardState.ACTIVE -> deactivateRewardUseCase.toggleRewardLocal(reward.id).also {
                    if (it is ApiResult.Success) {
                        AnalyticsFacade.trackEvent("Reward Deactivated")
                        AnalyticsFacade.trackEventInFirebase("Reward Deactivated")
                    }
                }
                // Locked or unspecified rewards can't be toggled, and this exception propagates
                // out of the intent collection.
                RewardState.LOCKED, RewardState.UNSPECIFIED -> throw IllegalStateException("Can't toggle activation on a reward with state ${reward.state.name}!")
            }

        // Each result maps to one view outcome: an API error carries the body's user message, a
        // network error becomes EmptyError, an unknown error becomes UnknownError, and success
        // clears to withSuccess.
        val viewState =
            when (result) {
                is ApiResult.ApiError -> currentState.toggleActivationViewState.withFailure(
                    error = ViewError.ApiError(result.body.userMessage),
                )
                is ApiResult.NetworkError -> currentState.toggleActivationViewState.withFailure(
                    error = ViewError.EmptyError,
                )
                is ApiResult.UnknownError -> currentState.toggleActivationViewState.withFailure(
                    error = ViewError.UnknownError,
                )
                is ApiResult.Success -> currentState.toggleActivationViewState.withSuccess()
            }

        reduceState { oldState ->
            oldState.copy(
                toggleActivationViewState = viewState,
            )
        }
    }
}
