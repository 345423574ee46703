/*
 * Contact list rows: a titled header with a fixed default id, or a row wrapping one
 * AldefenContact.
 */
package app.ui.list

import app.contacts.model.Contact.AldefenContact

sealed class ContactListItem {
    data class ContactHeaderItem(val id: String = "HEADER_ITEM", val title: String): ContactListItem()
    data class ContactItem(val memberContact: AldefenContact): ContactListItem()
}
