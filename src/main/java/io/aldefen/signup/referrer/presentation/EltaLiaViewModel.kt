package io.aldefen.signup.referrer.presentation

import app.eltalia.EltaLiaViewState
import eltalia.SubmitIntent
import eltalia.setFailure
import eltalia.setLoading
import eltalia.setSuccess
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

    /**
     * Intents are collected one at a time, so a new submit waits until the previous request has
     * finished.
     */
    override suspend fun processIntents(intents: Flow<SubmitIntent>) {
        intents.collect(IntentCollector())
    }

    private inner class IntentCollector : FlowCollector<SubmitIntent> {
        override suspend fun emit(value: SubmitIntent) {
            // Loading is set before the call so the button and field are locked while the request
            // runs.
            setState { setLoading() }
            val result = eltaLia(value.code)
            val newState = when (result) {
                is ApiResult.Success -> {
                    AnalyticsFacade.trackEvent("Sign Up Referral Code Added")
                    state.setSuccess()
                }
                is ApiResult.ApiError ->
                    state.setFailure(ViewError.ApiError(result.body.userMessage))

                is ApiResult.NetworkError ->
                    state.setFailure(ViewError.EmptyError)

                is ApiResult.UnknownError ->
                    state.setFailure(ViewError.UnknownError)
            }
            updateState(newState)
        }
    }
}
