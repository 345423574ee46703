/*
 * Moves the passcode change state through success, failure and loading. Failure and loading keep
 * the current payload, and only failure sets an error.
 */
package passcode.state

import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal fun ChangePassCodeViewState.toSuccess(): ChangePassCodeViewState {
    return copy(
        status = LoadStatus.SUCCESS, payload = Unit, error = null
    )
}

internal fun ChangePassCodeViewState.toFailure(error: ViewError): ChangePassCodeViewState {
    return copy(
        status = LoadStatus.FAILURE, payload = payload, error = error
    )
}

internal fun ChangePassCodeViewState.toLoading(): ChangePassCodeViewState {
    return copy(
        status = LoadStatus.LOADING, payload = payload, error = null
    )
}
