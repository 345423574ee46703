/*
 * Load state for the local contact list, defaulting to IDLE with null payload and error. The error
 * is typed Unit, so it carries no detail.
 */
package contacts.state

import app.contacts.model.Contact
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class GetLocalContacts(
  override val status: LoadStatus = LoadStatus.IDLE,
  override val payload: List<Contact.LocalContact>? = null,
  override val error: Unit? = null
) : MviViewState<List<Contact.LocalContact>, Unit>(status, payload, error)
