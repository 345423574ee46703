/*
 * Each incoming intent triggers one EvriBex fetch. The state is first marked as loading, then the
 * fetcher's ApiResult is mapped to a success or a ViewError and set as the new state. A network
 * failure surfaces as EmptyError, while an API error carries the server's user message.
 */
package io.aldefen.profile.limits.presentation

import analytics.AnalyticsFacade
import app.profile.usecase.EvriBexFetcher
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mvi.ViewError
import evribex.EvriBexNoOp as EvriBexIntent
import evribex.EvriBexViewState
import evribex.withError
import evribex.withLoading
import evribex.withSuccess

class LimitsDetailsViewModel(
    private val getEvriBex: EvriBexFetcher
) : BaseViewModel<EvriBexIntent, EvriBexViewState>(EvriBexViewState()) {

    init {
        // Runs once per ViewModel instance, at construction, not once per intent.
        AnalyticsFacade.trackEvent("Limits Opened")
    }

    override suspend fun handleIntent(intents: Flow<EvriBexIntent>) {
        intents.collect {
            setState { withLoading() }
            // currentState is read after the loading update, so the result is applied on top of
            // that loading state.
            val newState = when (val result = getEvriBex.fetchEvriBex()) {
                is ApiResult.Success -> currentState.withSuccess(result.body)
                is ApiResult.ApiError -> currentState.withError(ViewError.ApiError(result.body.userMessage))
                is ApiResult.NetworkError -> currentState.withError(ViewError.EmptyError)
                is ApiResult.UnknownError -> currentState.withError(ViewError.UnknownError)
            }
            setState(newState)
        }
    }
}
