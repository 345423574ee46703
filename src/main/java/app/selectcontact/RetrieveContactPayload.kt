package app.selectcontact

import app.contacts.model.Contact

/**
 * The contacts the split picker lists: the user's Aldefen contacts, filtered by the search text.
 */
data class RetrieveContactPayload(
    val contacts: List<Contact>
)
