package contacts.select

import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem

/**
 * Selected contacts, the chosen amount and the event for the call-to-action button.
 */
data class SelectedContactPayload(
    val selectedContact: List<ContactListItem>,
	val selectedAmount: MonetaryValue,
    val callToActionButton: ContactSelectionEvent,
)
