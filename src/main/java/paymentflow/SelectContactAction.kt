/*
 * User intents for the contact selection screen, sealed so that a when over them can be
 * exhaustive.
 */
package paymentflow

import app.contacts.model.Contact
import mvi.ViewIntent
import sendrequest.SendRequestType

sealed class SelectContactAction : ViewIntent {

    /**
     * Carries the amount as unparsed text and the SendRequestType chosen for the flow.
     */
    data class Init(
            val amount: String,
            val action: SendRequestType
    ) : SelectContactAction()

    object Back : SelectContactAction()

    data class FindUser(val query: String) : SelectContactAction()

    data class SelectContact(val contact: Contact) : SelectContactAction()
    data class DeselectContact(val contact: Contact) : SelectContactAction()
    object Confirm : SelectContactAction()
    object Close : SelectContactAction()
}
