/*
 * These are the rows of the contact-selection list: a search field row holding a hint flag and the
 * current query, and a row for each selected contact with an amount. Both row types are
 * Parcelable, and their var fields are edited in place by the adapter.
 */
package io.aldefen.payments.select_contact.selectContactV2.ui

import android.os.Parcelable
import app.contacts.model.Contact
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.parcelize.Parcelize

sealed class ContactListItem : Parcelable {

    @Parcelize
    data class SearchFiled(
        var shouldShowHint: Boolean,
        var searchQuery: String = ""
    ) : ContactListItem(), Parcelable

    @Parcelize
    data class SelectedContact(
        val contact: Contact,
        var amount: MonetaryValue
    ) : ContactListItem()
}
