/*
 * Groups the values the flow is initialised with: the chosen amount, the chosen contacts and the
 * referral data.
 */
package paymentflow

import app.models.ui.ReferralDataUiModel
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem

data class InitPayload(
    val selectedAmount: MonetaryValue,
    val selectedContacts: List<ContactListItem>,
    val referralData: ReferralDataUiModel
)
