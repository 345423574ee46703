/*
 * Drives the card screen by turning a stream of intents into CardViewState updates through
 * setState. A reset fetches card details, maps the account's block, KYC and card status to a
 * CardAvailability, and then starts two subscriptions. Those subscriptions re-run the fetch or the
 * profile load each time their flow emits. The card section and the user profile section are
 * updated separately. Each subscription's coroutine scope is kept in a field so that subscribing
 * again cancels the previous collector first.
 */
package io.aldefen.cards.presentation

import analytics.AnalyticsFacade
import app.card.CardAvailability
import app.card.CardIntent
import app.card.CardUiMapper
import app.card.CardViewState
import app.card.UserProfile as UserProfileState
import app.card.toFailureState
import app.card.toLoadingState
import app.card.toSuccessState
import app.profile.usecase.GetProfileFromCache
import app.ui.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import cards.usecase.GetCardDetails
import cards.usecase.UpdateAddressInCache
import core.remote.result.ApiResult
import io.PrimaryFlowProvider
import io.QuaternaryFlowProvider
import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.cards.common.remote.model.CardRaw
import io.aldefen.onboarding_state.remote.OnboardingStateRaw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mvi.ViewError
import onboarding.state.BlockStatus
import onboarding.state.CardActivationStatus
import onboarding.state.KycStatus
import settings.IsCardOrderDisabledUseCase

// Manages the wait list as well as the normal card state
class CardsViewModel(
    private val getCardDetails: GetCardDetails,
    private val updateAddressInCache: UpdateAddressInCache,
    private val isCardOrderDisabled: IsCardOrderDisabledUseCase,
    private val getRefreshCardStream: PrimaryFlowProvider,
    private val getProfileFromCache: GetProfileFromCache,
    private val getRefreshUserProfileStreamUseCase: QuaternaryFlowProvider
) :
    BaseViewModel<CardIntent, CardViewState>(CardViewState()) {

    /**
     * Holds the scope of the running card refresh collector. It is assigned from inside the
     * launched coroutine, so it stays null until that coroutine starts.
     */
    private var refreshCardJob: CoroutineScope? = null
    private var userProfileJob: CoroutineScope? = null

    init {
        // This event is sent once per ViewModel instance, at construction.
        AnalyticsFacade.trackEvent(name = "Card Opened")
    }

    /**
     * A blocked account wins over every KYC state. Inside each KYC branch, the order of checks
     * decides the result: with APPROVED and an invalid address, a WAITLISTED card gives Empty
     * rather than Idle, while an ACTIVATED card skips that check and reaches the final else.
     */
    private suspend fun mapOnboardingStateToCardState(
        onboardingState: OnboardingStateRaw,
        accountLimits: AccountLimitsRaw,
        card: CardRaw?,
        isAddressInvalid: Boolean
    ): CardAvailability {

        if (onboardingState.accountState.isBlocked) {
            return CardAvailability.CardBlocked(accountState = onboardingState.accountState)
        } else {
            return when (onboardingState.kycState) {
                KycStatus.APPROVED -> {
                    // kycState is APPROVED in this branch, so mapPendingCardOrder returns Pending.
                    if (onboardingState.cardState == CardActivationStatus.PENDING_ORDER) {
                        mapPendingCardOrder(kycStatus = onboardingState.kycState)
                    } else if (onboardingState.cardState == CardActivationStatus.PENDING_ORDER_CONFIRMATION) {
                        CardAvailability.Expired
                    } else if (onboardingState.cardState == CardActivationStatus.READY_FOR_PICKUP) {
                        CardAvailability.Disabled
                    } else if (onboardingState.cardState != CardActivationStatus.ACTIVATED && isAddressInvalid) {
                        CardAvailability.Empty
                    } else if (onboardingState.cardState == CardActivationStatus.WAITLISTED) {
                        CardAvailability.Idle
                    } else if (onboardingState.cardState == CardActivationStatus.PENDING_ACTIVATION) {
                        CardAvailability.Closed
                    } else if (onboardingState.cardState == CardActivationStatus.ACTIVATION_IN_PROGRESS) {
                        CardAvailability.Unknown
                    } else {
                        // This final else covers ACTIVATED and every status not matched above.
                        // Without card data the result is Pending.
                        if (card != null) {
                            // The cached cardholder name may be null. It is passed to the mapper
                            // as it is.
                            val primaryName =
                                getProfileFromCache.invoke()?.cardHolderName
                            val availableCard = CardUiMapper.map(
                                details = card,
                                accountLimits,
                                primaryName
                            )
                            CardAvailability.AvailableCard(availableCard)
                        } else {
                            CardAvailability.Pending
                        }
                    }
                }

                KycStatus.PENDING_DOCUMENTS -> {
                    // The settings flag is read again on each mapping, so a changed flag shows up
                    // on the next fetch.
                    CardAvailability.NoCardFound(isCardOrderDisabled.isCardOrderDisabled())
                }

                KycStatus.PENDING_REVIEW -> {
                    // READY_FOR_PICKUP is checked before the address. For example, PENDING_REVIEW
                    // with pickup ready and an invalid address gives Disabled.
                    if (onboardingState.cardState == CardActivationStatus.READY_FOR_PICKUP) {
                        CardAvailability.Disabled
                    } else if (isAddressInvalid) {
                        CardAvailability.Empty
                    } else if (onboardingState.cardState == CardActivationStatus.WAITLISTED) {
                        CardAvailability.Idle
                    } else {
                        CardAvailability.NoAccount
                    }
                }

                // For a rejected KYC, the card state matters only when it is READY_FOR_PICKUP.
                KycStatus.REJECTED -> {
                    if (onboardingState.cardState == CardActivationStatus.READY_FOR_PICKUP)
                        CardAvailability.Disabled
                    else
                        CardAvailability.Unavailable
                }
            }
        }
    }

    /**
     * Maps a KYC status for a card order still pending. Both pending KYC states show NoCardFound
     * with the current order-disabled flag.
     */
    private suspend fun mapPendingCardOrder(kycStatus: KycStatus): CardAvailability {
        return when (kycStatus) {
            KycStatus.APPROVED -> {
                CardAvailability.Pending
            }

            KycStatus.PENDING_DOCUMENTS -> {
                CardAvailability.NoCardFound(isCardOrderDisabled.isCardOrderDisabled())
            }

            KycStatus.PENDING_REVIEW -> {
                CardAvailability.NoCardFound(isCardOrderDisabled.isCardOrderDisabled())
            }

            KycStatus.REJECTED -> {
                CardAvailability.Unavailable
            }
        }
    }

    private suspend fun subscribeToRefreshCard() {
        // Cancelling the earlier collector stops repeated resets from stacking collectors that
        // would each trigger a fetch per emission.
        refreshCardJob?.cancel()
        viewModelScope.launch {
            this.also {
                refreshCardJob = this
            }
            // The emitted value is ignored. Every emission runs a full fetch and remap, including
            // the loading state.
            getRefreshCardStream.flow.collect {
                executeGetCardDetails()
            }
        }
    }

    private fun subscribeToUserProfileChanges() {
        // This follows the same cancel-then-relaunch pattern as the card refresh, so only one
        // profile collector runs at a time.
        userProfileJob?.cancel()
        viewModelScope.launch {
            this.also { userProfileJob = this }
            getRefreshUserProfileStreamUseCase.flow.collect {
                loadUserProfile()
            }
        }
    }

    /**
     * Always sets the card section to loading before the request. Each ApiResult variant then ends
     * in exactly one success or failure state.
     */
    private suspend fun executeGetCardDetails() {
        //REQUEST
        setState {
            copy(
                renderCardViewState = renderCardViewState.toLoadingState(),
            )
        }
        //RESPONSE
        when (val response = getCardDetails.invoke()) {
            is ApiResult.Success -> {
                val billingAddress = response.body.cardHolder.billingAddress
                // The cache is updated only when the response has a billing address.
                if (billingAddress != null) updateAddressInCache.invoke(billingAddress)
                val onboardingState = response.body.cardHolder.onboardingState
                // A missing billing address counts as valid, because null == true is false.
                val availability =
                    mapOnboardingStateToCardState(
                        onboardingState,
                        onboardingState.accountLimits,
                        card = response.body.card,
                        billingAddress?.invalid == true
                    )
                setState {
                    copy(
                        renderCardViewState = renderCardViewState.toSuccessState(
                            availability
                        )
                    )
                }
            }

            is ApiResult.ApiError -> {
                // The server's userMessage is passed on so the failure state can show it.
                val userMessage = response.body.userMessage
                setState {
                    copy(
                        renderCardViewState = renderCardViewState.toFailureState(
                            ViewError.ApiError(message = userMessage)
                        )
                    )
                }
            }

            is ApiResult.UnknownError -> {
                setState {
                    copy(
                        renderCardViewState = renderCardViewState.toFailureState(
                            ViewError.UnknownError
                        )
                    )
                }
            }

            is ApiResult.NetworkError -> {
                // A network failure maps to EmptyError, not to UnknownError.
                setState {
                    copy(
                        renderCardViewState = renderCardViewState.toFailureState(
                            ViewError.EmptyError
                        )
                    )
                }
            }
        }
    }

    /**
     * Only these three block statuses count as blocked. Any other status continues to the KYC
     * mapping.
     */
    private val BlockStatus.isBlocked: Boolean
        get() = this == BlockStatus.BLOCKED_KYC
                || this == BlockStatus.BLOCKED_ACTIVITY
                || this == BlockStatus.HARD_BLOCKED

    /**
     * Sets the profile to Loading before reading the cache.
     */
    private suspend fun loadUserProfile() {
        setState {
            copy(
                userProfileViewState = userProfileViewState.toSuccessState(
                    UserProfileState.Loading
                )
            )
        }
        // A missing profile, a null URL or an empty URL all return early, and the profile stays in
        // Loading. For example, "" becomes null through ifEmpty and ends the method.
        val imageUrl = getProfileFromCache.invoke()?.imageUrl?.ifEmpty { null } ?: return
        // The image URL is carried in UserProfileState.Loaded.
        setState {
            copy(
                userProfileViewState = userProfileViewState.toSuccessState(
                    UserProfileState.Loaded(
                        imageUrl
                    )
                )
            )
        }
    }

    /**
     * Intents are handled one at a time in collect order. A suspending branch delays the intents
     * after it.
     */
    override suspend fun handleIntent(intents: Flow<CardIntent>) {
        intents.collect { intent ->
            when (intent) {
                is CardIntent.ResetIntent -> {
                    // The first fetch finishes before either subscription is started. So refresh
                    // collection begins only after this initial load returns.
                    executeGetCardDetails()
                    subscribeToRefreshCard()
                    subscribeToUserProfileChanges()
                }

                is CardIntent.UpdateCardStateIntent -> {
                    // Shows the card carried by the intent as available directly, without a fetch
                    // or a status mapping.
                    setState {
                        copy(
                            renderCardViewState = renderCardViewState.toSuccessState(
                                CardAvailability.AvailableCard(intent.card)
                            )
                        )
                    }
                }

                is CardIntent.DismissIntent -> {
                    // Launched separately so that the profile load does not hold up the handling
                    // of later intents.
                    viewModelScope.launch {
                        loadUserProfile()
                    }
                }
            }
        }
    }
}
