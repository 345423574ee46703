/*
 * Handles the forgot-passcode intent by marking the state loading, requesting a challenge answer
 * keyed by getSessionId.getPassCode(), and folding the ApiResult into success or failure. Intents
 * are collected one at a time, so each request finishes before the next intent is read.
 */
package io.aldefen.challenges.presentation

import analytics.AnalyticsFacade
import auth.challenge.AuthChallengeMapper
import authorization.GetPassCodeInteractor
import app.ui.base.BaseViewModel
import challenge.ChallengeSealedIntent
import challenge.EnterPassCodeChallengeViewState
import challenge.withFailure
import challenge.withLoading
import challenge.withSuccess
import app.challenges.ChallengeAnswerDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import core.remote.result.ApiResult

class EnterPassCodeChallengeViewModel(
    private val forgotPassCode: ChallengeAnswerDataSource,
    private val getSessionId: GetPassCodeInteractor
) : BaseViewModel<ChallengeSealedIntent, EnterPassCodeChallengeViewState>(EnterPassCodeChallengeViewState()) {

    override suspend fun handleIntent(intents: Flow<ChallengeSealedIntent>) = intents.collect {
        when (it) {
            ChallengeSealedIntent.ForgotPassCodeIntent -> {
                setState { withLoading() }
                val response = forgotPassCode.getChallengeAnswer(getSessionId.getPassCode())
                // Each ApiResult branch yields one state: a network error becomes EmptyError with
                // no message, while an API error passes on the body's userMessage.
                val state = when (response) {
                    is ApiResult.Success -> {
                        // Analytics fire only on the success branch, with the same event sent to
                        // both trackers.
                        AnalyticsFacade.trackEvent("Forgot Passcode Started")
                        AnalyticsFacade.trackEventInFirebase("Forgot Passcode Started")
                        // The state is derived from currentState read after the suspending call,
                        // so it builds on the loading state set above.
                        currentState.withSuccess(AuthChallengeMapper.toAuthStep(response.body.challenge!!))
                    }
                    is ApiResult.NetworkError -> currentState.withFailure(ViewError.EmptyError)
                    is ApiResult.ApiError -> currentState.withFailure(ViewError.ApiError(response.body.userMessage))
                    is ApiResult.UnknownError -> currentState.withFailure(ViewError.UnknownError)
                }
                setState(state)
            }
        }
    }

}
