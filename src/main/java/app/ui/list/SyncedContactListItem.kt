package app.ui.list

import app.contacts.model.Contact

/**
 * Rows of the list of Aldefen users found outside the phone's contacts (by @username): a label, the
 * user, and a row to add one.
 */
sealed class SyncedContactListItem {
    data class TextItem(val text: String) : SyncedContactListItem()
    data class SyncedContactItem(val memberContact: Contact.RemoteAldefenContact) : SyncedContactListItem()
    data class AddContactItem(val onAddContactClickListener: () -> Unit) : SyncedContactListItem()
}
