/*
 * Drives a card reorder confirmation screen. Each collected intent puts the state into loading,
 * then calls reorderCard with the intent's cardId on the IO dispatcher. The returned ApiResult is
 * mapped to a success or failure state. Intents are handled one at a time, because collect
 * suspends until each reorder call returns.
 */
package io.aldefen.cards.active_card.settings.velleVanConfirmation.presentation

import analytics.AnalyticsFacade
import app.cards.order.ReorderCard
import app.ui.base.BaseViewModel
import cards.reorder.ReorderConfirmationIntent
import cards.reorder.ReorderConfirmationViewState
import cards.reorder.withFailure
import cards.reorder.withLoading
import cards.reorder.withSuccess
import core.remote.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import mvi.ViewError
import mvi.ViewIntent

/**
 * Starts from a default ReorderConfirmationViewState and uses the injected ReorderCard only for
 * the reorder call.
 */
public class VelleVanConfirmationViewModel(
    private val reorderCard: ReorderCard
): BaseViewModel<ReorderConfirmationIntent, ReorderConfirmationViewState>(ReorderConfirmationViewState()) {

    override suspend fun handleIntent(intents: Flow<ReorderConfirmationIntent>) {
        intents.collect {
            val intent = it as ReorderConfirmationIntent
            // Loading is set before switching dispatchers, so the view shows progress while the
            // request runs.
            setState { currentState.withLoading() }

            // Only the reorder call and the state mapping run on Dispatchers.IO; the collector
            // resumes on its original dispatcher afterwards.
            withContext(Dispatchers.IO) {
                // The new state is built from the current state before it is applied
                val newState = when (val result = reorderCard.reorderCard(intent.cardId)) {
                    is ApiResult.Success -> {
                        // Success is reported under the same event name to both the general
                        // analytics tracker and Firebase.
                        AnalyticsFacade.trackEvent("Order New Card Completed")
                        AnalyticsFacade.trackEventInFirebase("Order New Card Completed")
                        currentState.withSuccess()
                    }
                    is ApiResult.ApiError ->
                        currentState.withFailure(ViewError.ApiError(result.body.userMessage))
                    is ApiResult.NetworkError ->
                        currentState.withFailure(ViewError.EmptyError)
                    is ApiResult.UnknownError ->
                        currentState.withFailure(ViewError.UnknownError)
                }
                // An ApiError carries the server's userMessage into the state, a NetworkError
                // becomes EmptyError, and UnknownError maps to ViewError.UnknownError.
                setState { newState }
            }
        }
    }
}
