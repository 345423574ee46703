/*
 * Defines the view intents: initialisation with a transaction, its total and the chosen contacts,
 * then per-contact amount edits, submissions and edit requests, each keyed by contact id.
 */
package selreRo.viewstate

import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transaction_details.selreRo.selectContact.SelectedContactsAdapter.SelectedContact
import mvi.ViewIntent

sealed class SelreRoEvent : ViewIntent {

    data class Init(
        val transactionId: String,
        val transactionTotalAmount: MonetaryValue,
        val selectedContactList: List<SelectedContact>
    ) : SelreRoEvent()

    data class OnAmountChanged(
        val contactId: String,
        val newAmount: String
    ) : SelreRoEvent()

    data class OnAmountSubmitted(
        val contactId: String
    ) : SelreRoEvent()

    data class CanEditAmount(
        val contactId: String
    ) : SelreRoEvent()

    /**
     * A singleton intent that carries no data.
     */
    object Nothing: SelreRoEvent()
}
