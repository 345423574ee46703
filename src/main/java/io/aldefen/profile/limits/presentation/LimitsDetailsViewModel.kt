package io.aldefen.profile.limits.presentation

import analytics.AnalyticsFacade
import app.profile.usecase.EvriBexFetcher
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mvi.ViewError
import evribex.EvriBexIntent
import evribex.EvriBexViewState
import evribex.withError
import evribex.withLoading
import evribex.withSuccess

class LimitsDetailsViewModel(
    private val getEvriBex: EvriBexFetcher
) : BaseViewModel<EvriBexIntent, EvriBexViewState>(EvriBexViewState()) {

    init {
        AnalyticsFacade.trackEvent("Limits Opened")
    }

    override suspend fun processIntents(intents: Flow<EvriBexIntent>) {
        intents.collect {
            // Loading is set on every intent, so each one triggers a fresh fetch.
            setState { state.withLoading() }
            // Network failures map to EmptyError; only API errors carry the server's user message.
            val newState = when (val result = getEvriBex.fetchEvriBex()) {
                is ApiResult.Success -> state.withSuccess(result.body)
                is ApiResult.ApiError -> state.withError(ViewError.ApiError(result.body.userMessage))
                is ApiResult.NetworkError -> state.withError(ViewError.EmptyError)
                is ApiResult.UnknownError -> state.withError(ViewError.UnknownError)
            }
            // The result is built from the state as it stands after the fetch returns.
            setState { newState }
        }
    }
}
