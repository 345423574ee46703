/*
 * Reducer that stores a server-provided user message in the view state as a ViewError.ApiError.
 */
package io.aldefen.signup.passcode.presentation

import mvi.ViewError
import passcode.mvi.PassCodeViewState
import passcode.mvi.withError

internal class SetErrorState(
    private val message: String,
) : (PassCodeViewState) -> PassCodeViewState {

    override fun invoke(state: PassCodeViewState): PassCodeViewState {
        return state.withError(ViewError.ApiError(message))
    }
}
