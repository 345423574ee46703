/*
 * Moves a SelectedContactViewState between load states through copy.
 */
package paymentflow

import mvi.MviViewState.LoadStatus

/**
 * Failure keeps the current payload, so a limit error leaves the earlier selection in place.
 */
fun SelectedContactViewState.withError(error: SelectContactError) =
        copy(
                status = LoadStatus.FAILURE,
                payload = payload,
                error = error
        )

/**
 * Only idle drops the payload, returning to the default empty state.
 */
fun SelectedContactViewState.withIdle() =
        copy(
                status = LoadStatus.IDLE,
                payload = null,
                error = null
        )

fun SelectedContactViewState.withLoading() =
        copy(status = LoadStatus.LOADING, payload = payload, error = null)

fun SelectedContactViewState.withSuccess(payload: SelectedContactPayload) =
        copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
