/*
 * Checks an unnamed card's activation code together with its last four digits against a remote
 * source and turns the outcome into view state. Intents are passed to an inner collector, which is
 * given one emission at a time. For each one it first publishes a loading state, then suspends on
 * the remote call. It then maps the ApiResult either to a success state carrying the returned
 * encryption key or to a failure state holding a ViewError.
 */
package io.aldefen.cards.inactive_card.cardLastFour.presentation

import activation.ValidateActivationCodeAction
import activation.ValidateUnnamedCardActivationCodeViewState
import activation.withFailure
import activation.withLoading
import activation.withSuccess
import analytics.AnalyticsFacade
import app.cards.verify.UnnamedCardRemoteSource
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.ViewError
import mvi.ViewIntent

class CardLastFourViewModel(
    private val validateUnnamedCardActivationCode: UnnamedCardRemoteSource,
) : BaseViewModel<ValidateActivationCodeAction.ValidateUnnamedCardActivationCode, ValidateUnnamedCardActivationCodeViewState>(
    initialState = ValidateUnnamedCardActivationCodeViewState(),
) {

    override suspend fun handleIntent(intents: Flow<ValidateActivationCodeAction.ValidateUnnamedCardActivationCode>) {
        intents.collect(ActivationResultCollector())
    }

    inner class ActivationResultCollector : FlowCollector<ViewIntent> {
        override suspend fun emit(value: ViewIntent) {
            // The collector is typed on ViewIntent, so this cast narrows it to the single action
            // type that handleIntent supplies.
            val intent = value as ValidateActivationCodeAction.ValidateUnnamedCardActivationCode
            reduceState {
                withLoading(getState())
            }
            // Both the code and the last four digits are sent in one request.
            val result = validateUnnamedCardActivationCode.verifyUnnamedCard(
                cardActivationCode = intent.activationCode,
                cardLastFour = intent.lastFour,
            )

            // An API error keeps the server's user message, a network failure becomes EmptyError,
            // and anything else becomes UnknownError. Only success is tracked in analytics.
            val newViewState = when (result) {
                is ApiResult.Success -> {
                    AnalyticsFacade.trackEvent("Activation Last 4 Added")
                    AnalyticsFacade.trackEventInFirebase("Activation Last 4 Added")
                    // getState() is read after the suspending call, so the result state is built
                    // on top of the loading state set above.
                    getState().withSuccess(result.body.encryptionKey)
                }
                is ApiResult.ApiError -> getState().withFailure(
                    error = ViewError.ApiError(result.body.userMessage)
                )
                is ApiResult.NetworkError -> getState().withFailure(error = ViewError.EmptyError)
                is ApiResult.UnknownError -> getState().withFailure(error = ViewError.UnknownError)
            }
            // The mapped state replaces the current one in a second reduction.
            reduceState {
                newViewState
            }
        }
    }
}
