package contacts.select

import mvi.MviViewState

fun ContactsViewState.reset(): ContactsViewState {
    return copy(status = MviViewState.LoadStatus.IDLE, payload = null, error = null)
}

/**
 * Keeps the previous payload while loading, whereas reset clears it to null.
 */
fun ContactsViewState.startLoading(): ContactsViewState {
    return copy(status = MviViewState.LoadStatus.LOADING, error = null)
}

fun ContactsViewState.toSuccess(payload: ContactsPayload): ContactsViewState {
    return copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
}

/**
 * Marks the loaded lists as being changed (a selection toggled), keeping them until the changed
 * ones arrive.
 */
fun ContactsViewState.toUpdating(): ContactsViewState {
    return copy(status = MviViewState.LoadStatus.LOADING, error = null)
}
