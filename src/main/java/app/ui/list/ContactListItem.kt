package app.ui.list

import app.contacts.model.Contact.AldefenContact

sealed class ContactListItem {
    /**
     * Headers left at "HEADER_ITEM" share that id and differ only by title.
     */
    data class Header(val id: String = "HEADER_ITEM", val title: String): ContactListItem()
    data class Contact(val aldefenContact: AldefenContact): ContactListItem()
}
