/*
 * Intents for the contacts screen: refresh the contacts or clear them.
 */
package paymentflow

sealed class ContactsIntent {
    object RefreshContacts : ContactsIntent()
    object ClearContacts : ContactsIntent()
}
