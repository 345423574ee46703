/*
 * Result of a successful selection: the chosen contact rows, the amount and the call-to-action
 * button.
 */
package contacts.select

import io.aldefen.monetary_value.MonetaryValue
import selectcontact.CallToAction
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem

data class SelectedContactPayload(
    val contacts: List<ContactListItem>,
	val selectedAmount: MonetaryValue,
    val callToActionButton: CallToAction,
)
