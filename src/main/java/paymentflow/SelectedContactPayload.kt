/*
 * Result of a selection: the chosen contact items, the amount, and the ContactsIntent behind the
 * action button.
 */
package paymentflow

import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem

data class SelectedContactPayload(
        val selectedContact: List<ContactListItem>,
        val selectedAmount: MonetaryValue,
        val callToActionButton: ContactsIntent

)
