/*
 * Extension helpers move a SearchViewState between load statuses by copying it with a new status,
 * payload and error.
 */
package contacts.select

import app.contacts.model.Contact
import mvi.MviViewState.LoadStatus
import mvi.ViewError

/**
 * Keeps the current payload and clears any earlier error.
 */
fun SearchViewState.toLoading(): SearchViewState {
    return copy(LoadStatus.LOADING, this.payload, null)
}

fun SearchViewState.toFailure(error: ViewError): SearchViewState {
    return copy(LoadStatus.FAILURE, payload, error)
}

fun SearchViewState.toSuccess(payload: Contact.RemoteAldefenContact): SearchViewState {
    return copy(LoadStatus.SUCCESS, payload, null)
}
