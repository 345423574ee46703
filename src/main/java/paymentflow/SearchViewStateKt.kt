/*
 * Moves a SearchViewState between states through copy: loading and failure keep the last contact
 * found, while loading and success clear any error.
 */
package paymentflow

import app.contacts.model.Contact.RemoteUserContact
import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun SearchViewState.withLoading() =
        copy(status = LoadStatus.LOADING, payload = payload, error = null)

fun SearchViewState.withError(error: ViewError) =
        copy(status = LoadStatus.FAILURE, payload = payload, error = error)

fun SearchViewState.withSuccess(payload: RemoteUserContact) =
        copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
