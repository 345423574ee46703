/*
 * Turns card-setting intents into suspending calls on card action dependencies and writes each
 * outcome into its own slot of CardSettingsViewState. Intents reach handleIntent as a flow and are
 * handled one at a time, so a slow request holds back every later intent until it finishes. Each
 * toggle intent runs the same sequence: read the cached account limits, mark its slot as loading,
 * await the action with action.enabled, then set the slot to success with a mapped card, or to an
 * error chosen by the ApiResult subtype. The reorder intent instead resolves a destination on the
 * IO dispatcher and stores it.
 */
package io.aldefen.cards.active_card.settings.presentation

import analytics.AnalyticsFacade
import accountlimits.cache.GetUserAccountLimitsFromCache as UserAccountLimitsFromCache
import app.card.CardUiMapper
import app.cards.usecase.GetReorderCardDestinationUseCase
import cardsettings.CardSettingsIntent
import cardsettings.CardSettingsViewState
import app.cardsettings.names.withError
import app.cardsettings.names.withLoading
import app.cardsettings.names.withSuccess
import app.profile.usecase.GetProfileFromCache
import app.ui.base.BaseViewModel
import cardaction.CardActivateAction
import cardaction.CardDeactivateAction
import cardaction.CardLockAction
import cardaction.CardUnlockAction
import core.remote.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import mvi.ViewError

/**
 * Each of the four action dependencies is called with an intent's enabled value and returns an
 * ApiResult whose success body carries a card. The remaining three dependencies supply the cached
 * limits, the cached profile and the reorder destination.
 */
class CardSettingsViewModel(
    private val updateCardCashWithdraw: CardLockAction,
    private val updateCardOnlinePayment: CardActivateAction,
    private val updateCardPaymentAbroad: CardDeactivateAction,
    private val updateCardContactlessPayment: CardUnlockAction,
    private val getUserAccountLimitsFromCache: UserAccountLimitsFromCache,
    private val getReorderCardDestinationUseCase: GetReorderCardDestinationUseCase,
    private val getProfileFromCache: GetProfileFromCache
) : BaseViewModel<CardSettingsIntent, CardSettingsViewState>(CardSettingsViewState()) {

    init {
        // Fires once per view model instance, at construction, before any intent is handled.
        AnalyticsFacade.trackEvent("Card Settings Opened")
    }

    /**
     * Suspends for as long as the intents flow stays active. Because collect runs its block
     * sequentially, one intent's request completes and its state is written before the next intent
     * is looked at.
     */
    override suspend fun handleIntent(intents: Flow<CardSettingsIntent>) {
        intents.collect { action ->
            when (action) {
                is CardSettingsIntent.AbroadPayment -> {
                    // Unlike the other three toggle branches, the cached limits are not checked
                    // for null here and are passed to the mapper as they were returned.
                    val accountLimits = getUserAccountLimitsFromCache()
                    // Loading is published before the request so the view can show progress. The
                    // limits read just above are reused for the mapping if the request succeeds.
                    setState { this.copy(cardAbroadPayment = currentState.cardAbroadPayment.withLoading()) }

                    // Branches on the ApiResult subtype: Success, ApiError, UnknownError and
                    // NetworkError each get a branch.
                    when (val result = updateCardPaymentAbroad(action.enabled)) {
                        is ApiResult.Success -> {
                            val updatedCard = result.body.card
                            // The holder name is read from the profile cache only after a success.
                            // A missing profile yields null, which the mapper receives as
                            // cardHolderName.
                            val userName = getProfileFromCache()?.cardHolderName
                            setState {
                                this.copy(
                                    cardAbroadPayment = currentState.cardAbroadPayment.withSuccess(
                                        CardUiMapper.map(
                                            updatedCard,
                                            accountLimits,
                                            cardHolderName = userName
                                        )
                                    )
                                )
                            }
                        }
                        is ApiResult.ApiError -> {
                            // The server-supplied userMessage is carried into ViewError.ApiError
                            // so the view can display it.
                            val message = result.body.userMessage
                            // The error slot is computed from currentState outside setState and
                            // then only assigned inside it.
                            val abroadPayment = currentState.cardAbroadPayment.withError(ViewError.ApiError(message))
                            setState { this.copy(cardAbroadPayment = abroadPayment) }
                        }
                        is ApiResult.UnknownError -> {
                            val abroadPayment = currentState.cardAbroadPayment.withError(ViewError.UnknownError)
                            setState { this.copy(cardAbroadPayment = abroadPayment) }
                        }
                        is ApiResult.NetworkError -> {
                            // A network failure becomes ViewError.EmptyError rather than a
                            // separate network error value.
                            val abroadPayment = currentState.cardAbroadPayment.withError(ViewError.EmptyError)
                            setState { this.copy(cardAbroadPayment = abroadPayment) }
                        }
                    }
                }
                is CardSettingsIntent.CashWithdrawal -> {
                    // requireNotNull throws IllegalArgumentException when the limits cache is
                    // empty. That happens before loading is set, so the slot keeps its previous
                    // state and the exception propagates out of the collect block.
                    val accountLimits = requireNotNull(getUserAccountLimitsFromCache())
                    setState { this.copy(cardCashWithdrawal = currentState.cardCashWithdrawal.withLoading()) }

                    // The cash-withdrawal toggle goes through updateCardCashWithdraw, the
                    // CardLockAction dependency. Success, API and unknown errors are handled
                    // exactly as in the abroad-payment branch.
                    when (val result = updateCardCashWithdraw(action.enabled)) {
                        is ApiResult.Success -> {
                            val updatedCard = result.body.card
                            val userName = getProfileFromCache()?.cardHolderName
                            setState {
                                this.copy(
                                    cardCashWithdrawal = currentState.cardCashWithdrawal.withSuccess(
                                        CardUiMapper.map(
                                            updatedCard,
                                            accountLimits,
                                            cardHolderName = userName
                                        )
                                    )
                                )
                            }
                        }
                        is ApiResult.ApiError -> {
                            val message = result.body.userMessage
                            val cashWithdrawal = currentState.cardCashWithdrawal.withError(ViewError.ApiError(message))
                            setState { this.copy(cardCashWithdrawal = cashWithdrawal) }
                        }
                        is ApiResult.UnknownError -> {
                            val cashWithdrawal = currentState.cardCashWithdrawal.withError(ViewError.UnknownError)
                            setState { this.copy(cardCashWithdrawal = cashWithdrawal) }
                        }
                        is ApiResult.NetworkError -> {
                            val cashWithdrawal = currentState.cardCashWithdrawal.withError(ViewError.EmptyError)
                            setState { this.copy(cardCashWithdrawal = cashWithdrawal) }
                        }
                    }
                }
                is CardSettingsIntent.OnlinePayment -> {
                    // Same null check as the cash-withdrawal branch: with an empty cache this
                    // throws before the online-payment slot is marked as loading.
                    val accountLimits = requireNotNull(getUserAccountLimitsFromCache())
                    setState { this.copy(cardOnlinePayment = currentState.cardOnlinePayment.withLoading()) }

                    // The online-payment toggle is sent through updateCardOnlinePayment, the
                    // CardActivateAction dependency.
                    when (val result = updateCardOnlinePayment(action.enabled)) {
                        is ApiResult.Success -> {
                            val updatedCard = result.body.card
                            val userName = getProfileFromCache()?.cardHolderName
                            setState {
                                this.copy(
                                    cardOnlinePayment = currentState.cardOnlinePayment.withSuccess(
                                        CardUiMapper.map(
                                            updatedCard,
                                            accountLimits,
                                            cardHolderName = userName
                                        )
                                    )
                                )
                            }
                        }
                        is ApiResult.ApiError -> {
                            val message = result.body.userMessage
                            val onlinePayment = currentState.cardOnlinePayment.withError(ViewError.ApiError(message))
                            setState { this.copy(cardOnlinePayment = onlinePayment) }
                        }
                        is ApiResult.UnknownError -> {
                            val onlinePayment = currentState.cardOnlinePayment.withError(ViewError.UnknownError)
                            setState { this.copy(cardOnlinePayment = onlinePayment) }
                        }
                        is ApiResult.NetworkError -> {
                            // As in the other toggles, a network failure leaves this slot holding
                            // ViewError.EmptyError.
                            val onlinePayment = currentState.cardOnlinePayment.withError(ViewError.EmptyError)
                            setState { this.copy(cardOnlinePayment = onlinePayment) }
                        }
                    }
                }
                is CardSettingsIntent.ContactlessPayment -> {
                    // With an empty limits cache this throws before the contactless slot changes,
                    // and the remaining intents are no longer collected.
                    val accountLimits = requireNotNull(getUserAccountLimitsFromCache())
                    setState { this.copy(cardContactlessPayment = currentState.cardContactlessPayment.withLoading()) }

                    // The contactless toggle is sent through updateCardContactlessPayment, the
                    // CardUnlockAction dependency.
                    when (val result = updateCardContactlessPayment(action.enabled)) {
                        is ApiResult.Success -> {
                            val updatedCard = result.body.card
                            val userName = getProfileFromCache()?.cardHolderName
                            setState {
                                this.copy(
                                    cardContactlessPayment = currentState.cardContactlessPayment.withSuccess(
                                        CardUiMapper.map(
                                            updatedCard,
                                            accountLimits,
                                            cardHolderName = userName
                                        )
                                    )
                                )
                            }
                        }
                        is ApiResult.ApiError -> {
                            val message = result.body.userMessage
                            val contactlessPayment = currentState.cardContactlessPayment.withError(ViewError.ApiError(message))
                            setState { this.copy(cardContactlessPayment = contactlessPayment) }
                        }
                        is ApiResult.UnknownError -> {
                            val contactlessPayment = currentState.cardContactlessPayment.withError(ViewError.UnknownError)
                            setState { this.copy(cardContactlessPayment = contactlessPayment) }
                        }
                        is ApiResult.NetworkError -> {
                            val contactlessPayment = currentState.cardContactlessPayment.withError(ViewError.EmptyError)
                            setState { this.copy(cardContactlessPayment = contactlessPayment) }
                        }
                    }
                }
                // ReorderDestination is matched as a value rather than by type, so it carries no
                // data. Unlike the toggles, it reads neither the limits nor the profile cache.
                CardSettingsIntent.ReorderDestination -> {
                    // Loading is written on the collector's context, before the switch to IO.
                    setState {
                        copy(
                            reorderDestination = currentState.reorderDestination.withLoading()
                        )
                    }
                    // Only the lookup and the success write run on Dispatchers.IO. There is no
                    // error branch, so an exception from the use case leaves the slot in loading
                    // and propagates out of collect.
                    withContext(Dispatchers.IO){
                        val destination = getReorderCardDestinationUseCase.resolveReorderCardDestination()

                        // This setState call runs inside the IO context, whereas every other state
                        // write in this method runs on the collector's context.
                        setState {
                            copy(
                                reorderDestination = currentState.reorderDestination.withSuccess(destination)
                            )
                        }
                    }
                }
            }
        }
    }
}
