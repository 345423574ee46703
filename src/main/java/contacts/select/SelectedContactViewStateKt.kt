/*
 * Transitions for SelectedContactViewState are built with copy, passing status, payload and error
 * by position.
 */
package contacts.select

import mvi.MviViewState.LoadStatus

/**
 * Only toIdle drops the payload; toLoading keeps it, and toFailure keeps it next to the error.
 */
fun SelectedContactViewState.toIdle(): SelectedContactViewState {
    return copy(LoadStatus.IDLE, null, null)
}

fun SelectedContactViewState.toLoading(): SelectedContactViewState {
    return copy(LoadStatus.LOADING, this.payload, null)
}

fun SelectedContactViewState.toFailure(error: SelectContactError): SelectedContactViewState {
    return copy(LoadStatus.FAILURE, payload, error)
}

fun SelectedContactViewState.toSuccess(payload: SelectedContactPayload): SelectedContactViewState {
    return copy(LoadStatus.SUCCESS, payload, null)
}
