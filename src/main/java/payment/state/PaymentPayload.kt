package payment.state

import android.os.Parcelable
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import kotlinx.parcelize.Parcelize

/**
 * UI representation for a payload that holds the required data for a payment (i.e.
 * send or request money)
 *
 * @property selectedContacts list of [ContactListItem.SelectedContact] to send/request payment to
 * @property amount: [MonetaryValue] amount to send/request
 */
sealed class PaymentPayload(
    open val selectedContacts: List<ContactListItem.SelectedContact>,
    private val amount: MonetaryValue,
    open val note: String?,
    open val gif: String?
) : Parcelable {

    /**
     * Base amount is private, so each subclass redeclares it as a public val. Parcelize writes
     * only this primary constructor's properties, so all four fields survive parceling.
     */
    @Parcelize
    data class SendPayment(
        override val selectedContacts: List<ContactListItem.SelectedContact>,
        val amount: MonetaryValue,
        override val note: String?,
        override val gif: String?
    ) : PaymentPayload(selectedContacts, amount, note, gif)

    /**
     * Same layout as SendPayment; the subtype alone tells requesting from sending.
     */
    @Parcelize
    data class RequestPayment(
        override val selectedContacts: List<ContactListItem.SelectedContact>,
        val amount: MonetaryValue,
        override val note: String?,
        override val gif: String?
    ) : PaymentPayload(selectedContacts, amount, note, gif)
}
