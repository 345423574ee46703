/*
 * Moves the state to loading, success or failure. Loading and success clear the error, while
 * failure keeps any earlier payload.
 */
package app.updateusername.ui

import mvi.MviViewState
import mvi.ViewError

fun UpdateUsernameViewState.withLoading() = copy(status = MviViewState.LoadStatus.LOADING, error = null)
fun UpdateUsernameViewState.withSuccess() =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = Unit, error = null)
fun UpdateUsernameViewState.withFailure(error: ViewError) =
    copy(status = MviViewState.LoadStatus.FAILURE, error = error)
