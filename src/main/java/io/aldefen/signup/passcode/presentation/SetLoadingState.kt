/*
 * Reducer that moves the passcode view state to loading; it is applied before each create request.
 */
package io.aldefen.signup.passcode.presentation

import passcode.mvi.PassCodeViewState
import passcode.mvi.withLoading

internal object SetLoadingState : (PassCodeViewState) -> PassCodeViewState {
    override fun invoke(state: PassCodeViewState): PassCodeViewState = state.withLoading()
}
