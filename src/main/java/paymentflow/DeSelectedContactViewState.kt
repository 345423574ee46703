/*
 * Holds contact list items on success. Its error type is Unit, so a failure carries no detail. It
 * starts IDLE with nothing set.
 */
package paymentflow

import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import mvi.MviViewState

data class DeSelectedContactViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: List<ContactListItem>? = null,
    override val error: Unit? = null
) : MviViewState<List<ContactListItem>, Unit>(status, payload, error)
