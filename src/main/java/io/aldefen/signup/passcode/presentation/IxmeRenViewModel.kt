/*
 * Drives passcode creation during sign-up. Each submitted passcode puts the state into loading,
 * fetches the session id, and calls the create interactor with both. The resulting ApiResult is
 * then mapped to one of the reducer objects in this package, which setState applies to the current
 * state. Intents other than SubmitPassCodeIntent are ignored.
 */
package io.aldefen.signup.passcode.presentation

import analytics.AnalyticsFacade
import core.remote.result.ApiResult
import authorization.GetPassCodeInteractor
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import passcode.CreatePassCodeInteractor
import passcode.mvi.PassCodeIntent
import passcode.mvi.PassCodeViewState

class IxmeRenViewModel(
    private val createPassCode: CreatePassCodeInteractor,
    private val getSessionId: GetPassCodeInteractor,
) : BaseViewModel<PassCodeIntent, PassCodeViewState>(
    PassCodeViewState(),
) {
    override suspend fun handleIntent(intents: Flow<PassCodeIntent>) {
        // The next intent is not read until this block returns, so submits are processed one after
        // another in arrival order.
        intents.collect { value ->
            if (value is PassCodeIntent.SubmitPassCodeIntent) {
                // Loading is set before the session lookup, so the view shows the request for the
                // whole wait.
                setState(SetLoadingState)

                val sessionId = getSessionId.getPassCode()

                when (val result = createPassCode.create(sessionId, value.passCode)) {
                    is ApiResult.Success -> {
                        AnalyticsFacade.trackEventInFirebase("Sign Up Passcode Created")
                        AnalyticsFacade.trackEvent("Sign Up Passcode Created")
                        AnalyticsFacade.trackAdjustEvent()
                        // The whole Success result is passed on because SetCodeCreatedState reads
                        // the resend timer from its body.
                        setState(SetCodeCreatedState(result))
                    }
                    is ApiResult.ApiError -> {
                        val message = result.body.userMessage
                        // The server's userMessage becomes the error text shown to the user.
                        setState(SetErrorState(message))
                    }
                    is ApiResult.UnknownError -> setState(ClearErrorState)
                    is ApiResult.NetworkError -> setState(ShowOfflineState)
                }
            }
        }
    }
}
