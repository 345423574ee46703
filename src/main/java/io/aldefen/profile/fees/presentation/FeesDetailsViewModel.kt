/*
 * Turns each retry intent into a fees fetch and folds the outcome into FeesDetailsViewState.
 * handleIntent first marks the state as loading, then awaits FessDetailsFetcher. A Success is
 * mapped through FeesDetailsMapper and each error kind becomes a ViewError, and the result is
 * published with setState.
 */
package io.aldefen.profile.fees.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import fees.FeesDetailsMapper
import fees.FeesDetailsRetry
import fees.FeesDetailsViewState
import fees.withFailure
import fees.withLoading
import fees.withSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import core.remote.result.ApiResult
import app.profile.usecase.FessDetailsFetcher

class FeesDetailsViewModel(
    private val getProfileFees: FessDetailsFetcher
) : BaseViewModel<FeesDetailsRetry, FeesDetailsViewState>(
    FeesDetailsViewState()
) {

    init {
        // Logged once per view model instance, not once per fetch or retry.
        AnalyticsFacade.trackEvent("Fees Opened")
    }

    override suspend fun handleIntent(intents: Flow<FeesDetailsRetry>) {
        // collect runs this block for one intent at a time, so a retry sent during a fetch waits
        // until that fetch's state has been set.
        intents.collect {
            setState { withLoading() }

            // The when covers all four ApiResult cases, each yielding the next state derived from
            // currentState.
            val newState = when (val fetchFeesResult = getProfileFees.fetchFessDetails()) {
                is ApiResult.Success -> {
                    currentState.withSuccess(
                        FeesDetailsMapper.mapFeesDetails(fetchFeesResult.body.feesSections)
                    )
                }
                is ApiResult.ApiError -> {
                    currentState.withFailure(
                        ViewError.ApiError(
                            fetchFeesResult.body.userMessage
                        )
                    )
                }
                is ApiResult.NetworkError -> {
                    currentState.withFailure(ViewError.EmptyError)
                }
                is ApiResult.UnknownError -> {
                    currentState.withFailure(ViewError.UnknownError)
                }
            }
            setState(newState)
        }
    }
}
