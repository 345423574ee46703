/*
 * Intents the contact-selection screen can send, as a sealed set, so a when over
 * SelectContactAction can be exhaustive.
 */
package contacts.select

import app.contacts.model.Contact
import mvi.ViewIntent
import sendrequest.SendRequestType

sealed class SelectContactAction : ViewIntent {

    data class SelectContact(val contact: Contact) : SelectContactAction()

    data class DeselectContact(val contact : Contact) : SelectContactAction()

    /**
     * Carries the amount as a raw String, together with the request type.
     */
    data class Init(val amount: String, val action: SendRequestType) : SelectContactAction()

    data class FindUser(val query: String) : SelectContactAction()

    object Reset : SelectContactAction()

    object Back : SelectContactAction()

    object Continue : SelectContactAction()
}
