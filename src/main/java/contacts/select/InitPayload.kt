/*
 * Bundles an amount, a list of contact items and referral data into one value that InitViewState
 * carries.
 */
package contacts.select

import app.models.ui.ReferralDataUiModel
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem

data class InitPayload(
    val amount: MonetaryValue,
    val contacts: List<ContactListItem>,
    val referralData: ReferralDataUiModel
)
