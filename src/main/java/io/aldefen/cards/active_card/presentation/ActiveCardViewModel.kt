/*
 * Turns a stream of card intents into updates of a single ActiveCardViewState, handling one intent
 * at a time in arrival order. Rendering a card first publishes it with the card-controls flag. For
 * an active card it then fetches the current reward and maps the result to a RewardState. Locking
 * and unlocking call their use cases, report analytics and map the returned card for the UI, while
 * reordering resolves a destination on a background dispatcher. Each branch first marks its own
 * sub-state as loading and then replaces it with an outcome, so the card, reward, lock, unlock and
 * reorder sub-states change independently.
 */
package io.aldefen.cards.active_card.presentation

import accountlimits.cache.GetUserAccountLimitsFromCache as UserAccountLimitsFromCache
import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import app.card.Card
import app.card.CardUiMapper
import app.cards.state.ActiveCardViewState
import app.cards.state.CardIntent
import app.cards.state.CardViewStatePayload
import app.cards.state.RewardState
import app.cards.state.setFailure
import app.cards.state.setLoading
import app.cards.state.setSuccess
import app.cards.state.withFailure
import app.cards.state.withLoading
import app.cards.state.withSuccess
import app.cards.usecase.GetReorderCardDestinationUseCase
import app.cards.usecase.LockCard
import app.cards.usecase.UnlockCard
import app.featureflags.FeatureFlagReader
import app.featureflags.FeatureFlagWriter
import profile.flags.Toggle
import io.aldefen.rewards.data.RewardsFeatureHighlight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import mvi.ViewError
import app.profile.usecase.GetProfileFromCache
import core.remote.result.ApiResult
import rewards.ActiveRewardRepo
import settings.IsCardControlsEnabledUseCase
import settings.IsRewardsEnabledUseCase

/**
 * Keeps no state of its own beyond the view state inherited from BaseViewModel, which starts as a
 * default ActiveCardViewState. A reader and a writer for the same feature flag are injected, and
 * the reward logic depends on both.
 */
class ActiveCardViewModel(
    private val lockCard: LockCard,
    private val unlockCard: UnlockCard,
    private val getUserAccountLimitsFromCache: UserAccountLimitsFromCache,
    private val getReorderCardDestination: GetReorderCardDestinationUseCase,
    private val getProfileFromCache: GetProfileFromCache,
    private val isCardControlsEnabledUseCase: IsCardControlsEnabledUseCase,
    private val getActiveRewardUseCase: ActiveRewardRepo,
    private val isFeatureUsed: FeatureFlagReader,
    private val setFeatureUsed: FeatureFlagWriter,
    private val isRewardsEnabled: IsRewardsEnabledUseCase,
) : BaseViewModel<CardIntent, ActiveCardViewState>(ActiveCardViewState()) {

    /**
     * Suspends until the intent flow completes. Because collect handles one element at a time, a
     * slow intent such as a lock request delays every intent queued behind it.
     */
    override suspend fun handleIntent(intents: Flow<CardIntent>) {
        intents.collect { intent ->
            when (intent) {
                is CardIntent.RenderCardIntent -> {
                    // Marks the card as loading first, so the view shows loading until the card
                    // and its controls flag are published together.
                    setState { copy(cardViewState = currentState.cardViewState.setLoading()) }
                    // Read once per render, and the payload keeps this value until the next
                    // RenderCardIntent.
                    val cardControlsEnabled = isCardControlsEnabledUseCase.isCardControlsEnabled()
                    setState {
                        copy(
                            cardViewState = currentState.cardViewState.setSuccess(
                                CardViewStatePayload(
                                    card = intent.card,
                                    isCardControlsEnabled = cardControlsEnabled
                                )
                            )
                        )
                    }

                    // Rewards are loaded only for an active card
                    when (intent.card){
                        is Card.ActiveCard -> {
                            // With rewards turned off, the reward state is set to success holding
                            // RewardState.Loading, the same value used for locked and zero-profile
                            // cards, and no reward request is made.
                            if(!isRewardsEnabled()){
                                val disabledRewardViewState =
                                    currentState.rewardViewState.withSuccess(RewardState.Loading)
                                setState {
                                    copy(
                                        rewardViewState = disabledRewardViewState
                                    )
                                }
                                // Leaves only the lambda for this intent, and collection continues
                                // with the next intent.
                                return@collect
                            }
                            // Reward loading is published only after the card itself is in
                            // success, so the card can render while the reward is being fetched.
                            setState {
                                copy(
                                    rewardViewState = currentState.rewardViewState.withLoading()
                                )
                            }
                            // Every non-success outcome below collapses to
                            // RewardState.Unavailable, and no error is shown for the reward.
                            val activeRewardResult = getActiveRewardUseCase.getActiveReward()
                            val reward = when(activeRewardResult){
                                is ApiResult.Success -> {
                                    // A present reward is shown and also sets the highlight flag.
                                    // When it is null, the choice rests on that flag: if an
                                    // earlier reward or MarkActiveRewardUsedIntent set it, the
                                    // state is Unavailable, and otherwise it is Claimed. For
                                    // example, a first render with no reward yields Claimed, while
                                    // a later render after any reward was seen yields Unavailable.
                                    val activeReward = activeRewardResult.body.currentActiveReward
                                    //If we have an active reward, then we can render it
                                    if(activeReward != null){
                                        // Written on every render that returns a reward, so
                                        // repeated writes of the same flag are expected.
                                        setFeatureUsed.setEnabled(RewardsFeatureHighlight)
                                        RewardState.AvailableReward(activeReward = activeReward)
                                    }else{
                                        // Without an active reward, the state depends on whether
                                        // the active reward feature was used before
                                        if (isFeatureUsed.isEnabled(RewardsFeatureHighlight)) RewardState.Unavailable else RewardState.Claimed
                                    }
                                }
                                is ApiResult.ApiError -> {
                                    RewardState.Unavailable
                                }
                                is ApiResult.NetworkError -> {
                                    RewardState.Unavailable
                                }
                                is ApiResult.UnknownError -> {
                                    RewardState.Unavailable
                                }
                            }
                            // currentState is read after the request returns, so it already holds
                            // the loading state set above, which is now replaced with the final
                            // reward.
                            val updatedRewardViewState = currentState.rewardViewState.withSuccess(reward)
                            setState {
                                copy(
                                    rewardViewState = updatedRewardViewState
                                )
                            }
                        }
                        is Card.LockedCard, is Card.ZeroProfileCard -> {
                            // Locked and zero-profile cards get no reward request, and any other
                            // card type leaves the reward state untouched.
                            setState {
                                copy(
                                    rewardViewState = currentState.rewardViewState.withSuccess(
                                        RewardState.Loading
                                    )
                                )
                            }
                        }
                        else -> Unit
                    }
                }

                is CardIntent.LockCardIntent -> {
                    // Account limits are read from the cache before the request and are used only
                    // to map the returned card on success.
                    val accountLimits = getUserAccountLimitsFromCache()
                    // The lock branch uses the setLoading, setSuccess and setFailure helpers on
                    // its own sub-state, while the unlock branch uses the with-prefixed helpers on
                    // its sub-state.
                    setState { copy(lockCardViewState = currentState.lockCardViewState.setLoading()) }
                    val updatedLockCardViewState = when (val result = lockCard.lockCard()) {
                        is ApiResult.Success -> {
                            val lockCardActionResponse = result.body
                            // The same event goes to two analytics sinks. The lock state is
                            // reported as Toggle.ON here and as Toggle.OFF in the unlock branch.
                            AnalyticsFacade.trackEventWithMetadata(
                                "Lock Card Toggle",
                                "lock_state" to Toggle.ON.name
                            )
                            AnalyticsFacade.trackEventWithMetadataInFirebase(
                                "Lock Card Toggle",
                                "lock_state" to Toggle.ON.name
                            )
                            val card = lockCardActionResponse.card
                            // A missing cached profile gives a null holder name, which is passed
                            // to the mapper as is.
                            val cardHolderName = getProfileFromCache()?.cardHolderName
                            currentState.lockCardViewState.setSuccess(
                                CardUiMapper.map(card, accountLimits, cardHolderName)
                            )
                        }

                        is ApiResult.ApiError -> {
                            // Only API errors carry a user message. Network errors map to
                            // EmptyError and unknown errors map to UnknownError.
                            currentState.lockCardViewState.setFailure(
                                ViewError.ApiError(
                                    result.body.userMessage
                                )
                            )
                        }

                        is ApiResult.NetworkError -> {
                            currentState.lockCardViewState.setFailure(
                                ViewError.EmptyError
                            )
                        }

                        is ApiResult.UnknownError -> {
                            currentState.lockCardViewState.setFailure(
                                ViewError.UnknownError
                            )
                        }
                    }
                    // The outcome is computed from currentState first and then applied in one
                    // setState, so the sub-state goes straight from loading to its outcome.
                    setState {
                        copy(
                            lockCardViewState = updatedLockCardViewState
                        )
                    }
                }

                is CardIntent.UnlockCardIntent -> {
                    // Follows the lock branch step for step, differing only in its state helpers
                    // and the OFF toggle value.
                    val accountLimits = getUserAccountLimitsFromCache()
                    setState { copy(unlockCardViewState = currentState.unlockCardViewState.withLoading()) }
                    val updatedUnlockCardViewState = when (val result = unlockCard.unlockCard()) {
                        is ApiResult.Success -> {
                            val unlockCardActionResponse = result.body
                            AnalyticsFacade.trackEventWithMetadata(
                                "Lock Card Toggle",
                                "lock_state" to Toggle.OFF.name
                            )
                            AnalyticsFacade.trackEventWithMetadataInFirebase(
                                "Lock Card Toggle",
                                "lock_state" to Toggle.OFF.name
                            )
                            val card = unlockCardActionResponse.card
                            val cardHolderName = getProfileFromCache()?.cardHolderName
                            // The unlocked card is mapped with the cached limits and holder name
                            // exactly as in the lock branch.
                            currentState.unlockCardViewState.withSuccess(
                                CardUiMapper.map(card, accountLimits, cardHolderName)
                            )
                        }

                        is ApiResult.ApiError -> {
                            currentState.unlockCardViewState.withFailure(
                                ViewError.ApiError(
                                    result.body.userMessage
                                )
                            )
                        }

                        is ApiResult.NetworkError -> {
                            currentState.unlockCardViewState.withFailure(
                                ViewError.EmptyError
                            )
                        }

                        is ApiResult.UnknownError -> {
                            currentState.unlockCardViewState.withFailure(
                                ViewError.UnknownError
                            )
                        }
                    }
                    setState {
                        copy(
                            unlockCardViewState = updatedUnlockCardViewState
                        )
                    }
                }

                // Sets the highlight flag without touching view state. After this, the next render
                // that finds no active reward yields Unavailable rather than Claimed.
                CardIntent.MarkActiveRewardUsedIntent -> setFeatureUsed.setEnabled(RewardsFeatureHighlight)

                CardIntent.ReorderCardIntent -> {
                    setState {
                        copy(
                            reorderCardDestinationViewState = currentState.reorderCardDestinationViewState.withLoading()
                        )
                    }
                    // Resolving the destination runs on Dispatchers.Default, and the state update
                    // is issued from that context too.
                    withContext(Dispatchers.Default) {
                        // The resolved destination is always stored as success, because this
                        // branch has no failure path.
                        val destination = getReorderCardDestination.resolveReorderCardDestination()
                        setState {
                            copy(
                                reorderCardDestinationViewState =
                                    currentState.reorderCardDestinationViewState.withSuccess(destination)
                            )
                        }
                    }
                }
            }
        }
    }
}
