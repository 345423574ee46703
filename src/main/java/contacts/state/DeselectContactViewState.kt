/*
 * Load state for deselecting contacts: a status, an optional contact list and a Unit error,
 * defaulting to IDLE with both null.
 */
package contacts.state

import app.contacts.model.Contact
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class DeselectContactViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<Contact>? = null,
    override val error: Unit? = null
) : MviViewState<List<Contact>, Unit>(status, payload, error)
