/*
 * Screen state for the contact lists: a load status, an optional ContactsPayload and an optional
 * ViewError. By default it is idle and empty.
 */
package contacts.select

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class ContactsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ContactsPayload? = null,
    override val error: ViewError? = null
) : MviViewState<ContactsPayload, ViewError>(
    status, payload, error
)
