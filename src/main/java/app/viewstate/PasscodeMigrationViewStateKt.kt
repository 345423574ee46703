/*
 * Moves the passcode migration state between loading, success and failure by copying it. Loading
 * and failure keep the previous payload, while loading and success clear any error.
 */
package app.viewstate

import mvi.MviViewState
import mvi.ViewError

internal fun PasscodeMigrationViewState.setLoading() = copy(
    status = MviViewState.LoadStatus.LOADING,
    payload = payload,
    error = null
)

internal fun PasscodeMigrationViewState.setSuccess(success: Boolean) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = success,
    error = null
)

internal fun PasscodeMigrationViewState.setFailure(error: ViewError) = copy(
    status = MviViewState.LoadStatus.FAILURE,
    payload = payload,
    error = error
)
