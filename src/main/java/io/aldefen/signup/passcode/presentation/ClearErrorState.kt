/*
 * Reducer that returns the given passcode view state with its error set to ViewError.UnknownError;
 * the view model applies it on ApiResult.UnknownError.
 */
package io.aldefen.signup.passcode.presentation

import mvi.ViewError
import passcode.mvi.PassCodeViewState
import passcode.mvi.withError

internal object ClearErrorState : (PassCodeViewState) -> PassCodeViewState {
    override fun invoke(state: PassCodeViewState): PassCodeViewState {
        return state.withError(ViewError.UnknownError)
    }
}
