/*
 * Turns queue screen events into view state updates. Each QueueEvent from the intent flow goes to
 * an inner collector, which writes one of two slices of GarlaRoViewState through setState. A bump
 * request marks its slice loading, then succeeds at once if a cached profile exists, or else calls
 * the remote profile use case and maps its ApiResult to success or a ViewError. A refresh marks
 * the queue data slice loading, fetches queue data and maps a successful body into QueueStats.
 */
package io.aldefen.signup_queue.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.ViewError
import app.profile.usecase.GetProfileFromCache
import app.profile.usecase.GetProfileFromRemote
import queuedata.GetSignupQueueData
import core.remote.result.ApiResult
import garlaro.QueueEvent
import garlaro.QueueStats
import garlaro.GarlaRoViewState
import garlaro.setFailure
import garlaro.setLoading
import garlaro.setSuccess

class GarlaRoViewModel(
    private val getGarlaRoData: GetSignupQueueData,
    private val getProfileFromRemote: GetProfileFromRemote,
    private val getProfileFromCache: GetProfileFromCache
) : BaseViewModel<QueueEvent, GarlaRoViewState>(GarlaRoViewState()) {

    /**
     * Each creation of the view model sends the same opening event to both analytics trackers.
     */
    init {
        AnalyticsFacade.trackEvent("Queue Opened")
        AnalyticsFacade.trackEventInFirebase("Queue Opened")
    }

    override suspend fun handleIntent(intents: Flow<QueueEvent>) {
        // collect suspends until the intent flow ends, and each event is handled fully before the
        // next one is taken.
        intents.collect(ProcessIntentCollector())
    }

    private inner class ProcessIntentCollector : FlowCollector<QueueEvent> {
        override suspend fun emit(value: QueueEvent) {
            when (value) {
                QueueEvent.BumpMeEvent -> {
                    AnalyticsFacade.trackEvent("Queue Clicked Move Up")
                    AnalyticsFacade.trackEventInFirebase("Queue Clicked Move Up")
                    // Loading is set before the cache lookup, so the bump slice passes through
                    // loading even when the cache answers at once.
                    setState { copy(bumpMeViewState = currentState.bumpMeViewState.setLoading()) }
                    val cacheBasedProfile = getProfileFromCache()
                    if (cacheBasedProfile != null) {
                        //Profile is in cache and we can proceed
                        setState { copy(bumpMeViewState = currentState.bumpMeViewState.setSuccess()) }
                    } else {
                        //Profile is not in cache, fetch remote
                        val remoteBasedProfileResult = getProfileFromRemote()
                        // The four ApiResult cases are covered without an else branch. Only
                        // ApiError carries a server message into the view error, and a network
                        // failure becomes EmptyError.
                        val bumpMeViewState = when (remoteBasedProfileResult) {
                            is ApiResult.ApiError -> currentState.bumpMeViewState.setFailure(ViewError.ApiError(remoteBasedProfileResult.body.userMessage))
                            is ApiResult.NetworkError -> currentState.bumpMeViewState.setFailure(ViewError.EmptyError)
                            is ApiResult.Success -> currentState.bumpMeViewState.setSuccess()
                            is ApiResult.UnknownError -> currentState.bumpMeViewState.setFailure(ViewError.UnknownError)
                        }
                        setState { copy(bumpMeViewState = bumpMeViewState) }
                    }
                }
                QueueEvent.RefreshEvent -> {
                    setState { copy(garlaRoData = currentState.garlaRoData.setLoading()) }
                    val result = getGarlaRoData()
                    // For example, a success body with aheadCount 12, behindCount 30 and step 2
                    // becomes QueueStats(ahead = 12, below = 30, step = 2).
                    val queueDataValue = when (result) {
                        is ApiResult.ApiError -> currentState.garlaRoData.setFailure(
                            ViewError.ApiError(
                                result.body.userMessage
                            )
                        )
                        is ApiResult.NetworkError -> currentState.garlaRoData.setFailure(ViewError.EmptyError)
                        is ApiResult.Success -> currentState.garlaRoData.setSuccess(
                            QueueStats(
                                ahead = result.body.aheadCount,
                                below = result.body.behindCount,
                                step = result.body.step
                            )
                        )
                        is ApiResult.UnknownError -> currentState.garlaRoData.setFailure(ViewError.UnknownError)
                    }
                    setState { copy(garlaRoData = queueDataValue) }
                }
            }
        }
    }

    private companion object
}
