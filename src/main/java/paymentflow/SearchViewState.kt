/*
 * Holds the user search's load status, the remote contact it found and its error, starting idle
 * with nothing loaded.
 */
package paymentflow

import app.contacts.model.Contact.RemoteUserContact
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class SearchViewState(
        override val status: LoadStatus = LoadStatus.IDLE,
        override val payload: RemoteUserContact? = null,
        override val error: ViewError? = null
) : MviViewState<RemoteUserContact, ViewError>(status, payload, error)
