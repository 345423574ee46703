/*
 * Runs three card PIN operations: activating a card, resetting its PIN, and linking an unnamed
 * card. Each one follows the same steps: set its own sub-state to loading, call the matching use
 * case, turn the ApiResult into a success or error sub-state, then write that sub-state back.
 * Intents are collected one after another, so an action is handled only once the previous one has
 * finished. Each action changes only its own sub-state in SetCardPinViewState, and only the
 * success branches send analytics events.
 */
package io.aldefen.cards.inactive_card.setCardPin.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import cardpin.CardPinAction
import cardpin.SetCardPinViewState
import cardpin.withError
import cardpin.withLoading
import cardpin.withSuccess
import cards.pin.ActivateCardUseCase
import cards.pin.LinkUnnamedCardUseCase
import cards.pin.ResetCardPinUseCase
import core.remote.result.ApiResult
import mvi.ViewError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.joda.time.DateTime

class SetCardPintViewModel(
    private val activateCard: ActivateCardUseCase,
    private val resetCardPin: ResetCardPinUseCase,
    private val linkUnnamedCard: LinkUnnamedCardUseCase
) : BaseViewModel<CardPinAction, SetCardPinViewState>(
    initialState = SetCardPinViewState()
) {
    /**
     * The action's fields are passed to the use case unchanged. For example, a ResetCardPin action
     * becomes resetPin(activationCode, cardPin, encryptionPublicKey).
     */
    override suspend fun handleIntent(intents: Flow<CardPinAction>) {
        intents.collect {
            when (it) {
                is CardPinAction.ActivateCard -> {
                    // Loading is published before the call so the screen can show progress while
                    // the request is in flight.
                    setState {
                        copy(
                            activateCardViewState = currentState.activateCardViewState.withLoading()
                        )
                    }
                    val activateCardResult =
                        activateCard.activate(
                            it.activationCode,
                            it.cardPin,
                            it.encryptionPublicKey
                        )
                    // The error cases map as follows: an ApiError carries the server's userMessage
                    // into ViewError.ApiError, UnknownError maps to ViewError.UnknownError, and
                    // NetworkError maps to ViewError.EmptyError.
                    val activateCardState = when (activateCardResult) {
                        is ApiResult.Success -> {
                            AnalyticsFacade.trackEvent("Activate Card Success")
                            AnalyticsFacade.trackEventInFirebase("Activate Card Success")
                            // The activation date is recorded as the device's current time at the
                            // moment the success result arrives.
                            AnalyticsFacade.setCardActivationDate(DateTime.now())
                            // requireNotNull throws if the response has no cardHolder. In that
                            // case the sub-state stays at loading and the exception leaves
                            // handleIntent. Otherwise the card holder's accountLimits are stored
                            // in the success state.
                            currentState.activateCardViewState.withSuccess(
                                requireNotNull(activateCardResult.body.cardHolder).accountLimits
                            )
                        }
                        is ApiResult.ApiError -> currentState.activateCardViewState.withError(
                            ViewError.ApiError(
                                activateCardResult.body.userMessage
                            )
                        )

                        is ApiResult.UnknownError -> currentState.activateCardViewState.withError(
                            ViewError.UnknownError
                        )
                        is ApiResult.NetworkError -> currentState.activateCardViewState.withError(
                            ViewError.EmptyError
                        )
                    }
                    // copy replaces only activateCardViewState, so the reset and link sub-states
                    // keep their values.
                    setState {
                        copy(
                            activateCardViewState = activateCardState
                        )
                    }
                }
                is CardPinAction.ResetCardPin -> {
                    setState {
                        copy(
                            resetCardPinViewState = currentState.resetCardPinViewState.withLoading()
                        )
                    }
                    // The reset call takes the same three inputs as activation but returns no
                    // data, so withSuccess takes no argument.
                    val resetCardPinResult =
                        resetCardPin.resetPin(
                            it.activationCode,
                            it.cardPin,
                            it.encryptionPublicKey
                        )
                    val resetCardPinState = when (resetCardPinResult) {
                        is ApiResult.Success -> {
                            // A PIN reset is tracked only through trackEvent, not through
                            // trackEventInFirebase.
                            AnalyticsFacade.trackEvent("Reset PIN Success")
                            currentState.resetCardPinViewState.withSuccess()
                        }
                        is ApiResult.ApiError -> currentState.resetCardPinViewState.withError(
                            ViewError.ApiError(
                                resetCardPinResult.body.userMessage
                            )
                        )

                        is ApiResult.UnknownError -> currentState.resetCardPinViewState.withError(
                            ViewError.UnknownError
                        )
                        is ApiResult.NetworkError -> currentState.resetCardPinViewState.withError(
                            ViewError.EmptyError
                        )
                    }
                    setState {
                        copy(
                            resetCardPinViewState = resetCardPinState
                        )
                    }
                }
                is CardPinAction.LinkUnnamedCard -> {
                    setState {
                        copy(
                            linkUnnamedCardViewState = currentState.linkUnnamedCardViewState.withLoading()
                        )
                    }
                    // Linking needs the card's cardLastFour in addition to the activation code,
                    // PIN and key.
                    val linkUnnamedCardResult =
                        linkUnnamedCard.linkUnnamedCard(
                            it.activationCode,
                            it.cardPin,
                            it.cardLastFour,
                            it.encryptionPublicKey
                        )
                    val linkUnnamedCardState = when (linkUnnamedCardResult) {
                        is ApiResult.Success -> {
                            // A successful link sends the same event names as a successful
                            // activation, but it sets no activation date.
                            AnalyticsFacade.trackEvent("Activate Card Success")
                            AnalyticsFacade.trackEventInFirebase("Activate Card Success")
                            currentState.linkUnnamedCardViewState.withSuccess()
                        }
                        is ApiResult.ApiError -> currentState.linkUnnamedCardViewState.withError(
                            ViewError.ApiError(
                                linkUnnamedCardResult.body.userMessage
                            )
                        )

                        is ApiResult.UnknownError -> currentState.linkUnnamedCardViewState.withError(
                            ViewError.UnknownError
                        )
                        is ApiResult.NetworkError -> currentState.linkUnnamedCardViewState.withError(
                            ViewError.EmptyError
                        )
                    }
                    // Only linkUnnamedCardViewState changes here, and the other two sub-states are
                    // carried over by copy.
                    setState {
                        copy(
                            linkUnnamedCardViewState = linkUnnamedCardState
                        )
                    }
                }
            }
        }
    }

}
