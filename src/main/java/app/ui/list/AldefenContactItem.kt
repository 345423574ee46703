package app.ui.list

import app.contacts.model.Contact

/**
 * A contact who is an Aldefen member.
 */
data class AldefenContactItem(val memberContact: Contact.AldefenContact) : ListItem()
