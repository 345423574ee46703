/*
 * Turns each submitted referral code into a call to the add-referrer-code use case and folds the
 * result into view state. Intents are collected in order. For each one, the state is first marked
 * loading. It is then replaced by a success or failure state built from the current state, and an
 * analytics event is tracked only on success.
 */
package io.aldefen.signup.referrer.presentation

import app.eltalia.EltaLiaViewState
import app.eltalia.SubmitIntent
import app.eltalia.setFailure
import app.eltalia.setLoading
import app.eltalia.setSuccess
import analytics.AnalyticsFacade
import core.remote.result.ApiResult
import domain.AddReferrerCodeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.ViewError
import app.ui.base.BaseViewModel

class EltaLiaViewModel(
    private val eltaLia: AddReferrerCodeUseCase,
) : BaseViewModel<SubmitIntent, EltaLiaViewState>(EltaLiaViewState()) {

    override suspend fun handleIntent(intents: Flow<SubmitIntent>) {
        intents.collect(IntentCollector())
    }

    private inner class IntentCollector : FlowCollector<SubmitIntent> {
        override suspend fun emit(value: SubmitIntent) {
            setState { setLoading() }
            val result = eltaLia(value.code)
            // Each result kind gets its own outcome. API errors carry the server's userMessage,
            // network errors become EmptyError and unknown errors become UnknownError, so the
            // screen can choose a message for each case.
            val newState = when (result) {
                is ApiResult.Success -> {
                    AnalyticsFacade.trackEvent("Sign Up Referral Code Added")
                    getState().setSuccess()
                }
                is ApiResult.ApiError ->
                    getState().setFailure(ViewError.ApiError(result.body.userMessage))

                is ApiResult.NetworkError ->
                    getState().setFailure(ViewError.EmptyError)

                is ApiResult.UnknownError ->
                    getState().setFailure(ViewError.UnknownError)
            }
            setState(newState)
        }
    }
}
