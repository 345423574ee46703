/*
 * Checks a card activation code against a remote source and publishes loading, success or failure
 * view state. It follows the same path as the last-four screen: intents go to an inner collector,
 * one emission at a time. The collector sets loading, awaits verifyActivationCode, then derives
 * the next state from the ApiResult. Unlike the last-four screen, a successful check is logged
 * under an analytics event chosen by the intent's activation flow. The encryption key from the
 * response body is stored in the success state.
 */
package io.aldefen.cards.inactive_card.card_activation_code.presentaion

import activation.ValidateActivationCodeAction
import activation.ValidateActivationCodeViewState
import activation.withFailure
import activation.withLoading
import activation.withSuccess
import analytics.AnalyticsFacade
import app.cards.verify.CardActivationRemoteSource
import app.navigation.EnterCardActivationCode
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.ViewError
import mvi.ViewIntent

class EnterCardActivationCodeViewModel(
    private val validateCardActivationCode: CardActivationRemoteSource,
) : BaseViewModel<ValidateActivationCodeAction.ValidateCardActivationCode, ValidateActivationCodeViewState>(
        initialState = ValidateActivationCodeViewState()
    )
{

    override suspend fun handleIntent(intents: Flow<ValidateActivationCodeAction.ValidateCardActivationCode>) {
        intents.collect(ActivationCodeCollector())
    }

    inner class ActivationCodeCollector : FlowCollector<ViewIntent> {
        override suspend fun emit(value: ViewIntent) {
            // The cast narrows the generic ViewIntent to the action type that handleIntent passes
            // in.
            val intent = value as ValidateActivationCodeAction.ValidateCardActivationCode
            reduceState {
                withLoading(getState())
            }
            val result = validateCardActivationCode
                .verifyActivationCode(intent.activationCode)

            // Failure mapping matches the last-four screen: an API error carries its user message,
            // a network failure becomes EmptyError, and an unknown error becomes UnknownError.
            val newViewState = when (result) {
                is ApiResult.Success -> {
                    // The CARD_ACTIVATION flow logs to both Firebase and the general tracker.
                    // RESET_PIN logs only to Firebase under its own event name. Any other flow
                    // logs nothing, but it still reaches the success state.
                    when(intent.flow){
                        EnterCardActivationCode.ActivationFlow.CARD_ACTIVATION -> {
                            AnalyticsFacade.trackEventInFirebase(eventName = "Activation Code Added")
                                AnalyticsFacade.trackEvent("Activation Code Added")
                        }
                        EnterCardActivationCode.ActivationFlow.RESET_PIN -> {
                            AnalyticsFacade.trackEventInFirebase(eventName = "Reset PIN ACT Code Added")
                        }
                        else -> {}
                    }
                    // The success state is derived from the state read after the call, so it
                    // builds on the loading state.
                    getState().withSuccess(result.body.encryptionKey)}
                is ApiResult.ApiError -> getState().withFailure(
                    error = ViewError.ApiError(result.body.userMessage)
                )
                is ApiResult.NetworkError -> getState().withFailure(error = ViewError.EmptyError)
                is ApiResult.UnknownError -> getState().withFailure(error = ViewError.UnknownError)
            }
            // The final state is applied in a separate reduction after the result has been mapped.
            reduceState {
                newViewState
            }
        }
    }
}
