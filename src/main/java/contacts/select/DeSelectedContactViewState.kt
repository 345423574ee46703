/*
 * State for a list of ContactListItem entries that starts idle with no payload. Its error type is
 * Unit, so errors carry no detail.
 */
package contacts.select

import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class DeSelectedContactViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<ContactListItem>? = null,
    override val error: Unit? = null
) : MviViewState<List<ContactListItem>, Unit>(
    status,
    payload,
    error
)
