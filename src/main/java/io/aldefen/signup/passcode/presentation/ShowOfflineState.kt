/*
 * Reducer for network failures: it marks the passcode view state with ViewError.EmptyError instead
 * of an error carrying a message.
 */
package io.aldefen.signup.passcode.presentation

import mvi.ViewError
import passcode.mvi.PassCodeViewState
import passcode.mvi.withError

internal object ShowOfflineState : (PassCodeViewState) -> PassCodeViewState {
    override fun invoke(state: PassCodeViewState): PassCodeViewState {
        return state.withError(ViewError.EmptyError)
    }
}
