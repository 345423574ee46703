/*
 * State for looking up a single remote contact. The payload is one RemoteAldefenContact and the
 * error is a ViewError, and the state is idle by default.
 */
package contacts.select

import app.contacts.model.Contact
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class SearchViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Contact.RemoteAldefenContact? = null,
    override val error: ViewError? = null
) : MviViewState<Contact.RemoteAldefenContact, ViewError>(
    status,
    payload,
    error
)
