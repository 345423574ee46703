package app.ui.list

import app.contacts.model.Contact

/**
 * A contact from the device's address book.
 */
data class LocalContactItem(val localContact: Contact.LocalContact) : ListItem()
