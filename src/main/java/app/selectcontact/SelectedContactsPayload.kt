/*
 * Wraps the current list of selected contacts for the update state.
 */
package app.selectcontact

import io.aldefen.transaction_details.selreRo.selectContact.SelectedContactsAdapter

data class SelectedContactsPayload(
    val selectedContacts: List<SelectedContactsAdapter.SelectedContact>
)
