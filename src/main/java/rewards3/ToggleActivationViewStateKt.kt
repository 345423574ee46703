/*
 * Helpers that copy a ToggleActivationViewState into a new status, clearing the error or setting
 * it.
 */
package rewards3

import mvi.MviViewState
import mvi.ViewError

fun ToggleActivationViewState.withLoading() =
    copy(
        status = MviViewState.LoadStatus.LOADING,
        error = null,
        payload = payload,
    )

fun ToggleActivationViewState.withFailure(error: ViewError) =
    copy(
        status = MviViewState.LoadStatus.FAILURE,
        error = error,
        payload = payload,
    )

/**
 * Sets the payload to Unit to mark a finished toggle, while loading and failure keep whatever
 * payload was already there.
 */
fun ToggleActivationViewState.withSuccess() =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        error = null,
        payload = Unit,
    )
