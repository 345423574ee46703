/*
 * Turns each passcode-change intent into a SetNewPassCode call and maps the call's outcome onto
 * the view state. Intents are handled one at a time, in the order they arrive. Each one first sets
 * the state to loading, then awaits the call, then replaces the state with success or with a
 * failure carrying a ViewError.
 */
package io.aldefen.profile.change_passcode.presentation

import app.ui.base.BaseViewModel
import io.aldefen.core.remote.GenericErrorResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.ViewError
import passcode.state.ChangePassCodeIntent
import passcode.state.ChangePassCodeViewState
import passcode.state.toFailure
import passcode.state.toLoading
import passcode.state.toSuccess
import core.remote.result.ApiResult
import app.profile.usecase.SetNewPassCode

internal class ChangePassViewModel(
    private val setNewPassCode: SetNewPassCode,
) : BaseViewModel<ChangePassCodeIntent, ChangePassCodeViewState>(
    ChangePassCodeViewState()
) {
    /**
     * collect suspends until the intent flow completes, so a slow call holds back later intents.
     */
    override suspend fun handleIntent(intents: Flow<ChangePassCodeIntent>) {
        intents.collect(IntentCollector())
    }

    inner class IntentCollector : FlowCollector<ChangePassCodeIntent> {
        override suspend fun emit(value: ChangePassCodeIntent) {
            reduceState(SetLoadingReducer)
            val result = setNewPassCode.setNewPassCode(value.sessionId, value.passCode)
            // ApiError bodies are cast to GenericErrorResponse to read userMessage, network
            // failures map to EmptyError and all other failures to UnknownError.
            setState(
                when (result) {
                    is ApiResult.Success -> currentState.toSuccess()
                    is ApiResult.ApiError -> currentState.toFailure(ViewError.ApiError((result.body as GenericErrorResponse).userMessage))
                    is ApiResult.NetworkError -> currentState.toFailure(ViewError.EmptyError)
                    is ApiResult.UnknownError -> currentState.toFailure(ViewError.UnknownError)
                }
            )
        }
    }

    /**
     * A stateless reducer object handed to reduceState to mark the current state as loading.
     */
    private object SetLoadingReducer : (ChangePassCodeViewState) -> ChangePassCodeViewState {
        override fun invoke(state: ChangePassCodeViewState): ChangePassCodeViewState {
            return state.toLoading()
        }
    }
}
