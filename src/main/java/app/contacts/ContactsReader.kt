/*
 * Reads phone rows from the device contacts provider and turns them into local contacts. Rows
 * without a normalized number are filtered out by the query, and rows without a usable name or
 * with a number the validator rejects are skipped while reading. Results arrive sorted by display
 * name and go into an insertion-ordered set, so the returned list keeps that order and drops
 * entries that LocalContact treats as equal.
 */
package app.contacts

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import app.contacts.model.Contact
import app.auth.state.MobileNumberValidator

class ContactsReader(
    private val context: Context,
    private val isValidaMobileNumberForRegion: MobileNumberValidator
) {
    private val projectionColumns = arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
    )

    /**
     * Returns an empty list when the provider gives back a null cursor.
     */
    fun readContacts(): List<Contact.LocalContact> {
        val uniqueContacts = mutableSetOf<Contact.LocalContact>()
        val cursor = queryContacts()
        cursor?.apply {
            while (moveToNext()) {
                val id = getInt(getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                // A null display name becomes a null name, and the row is then skipped by the
                // check below.
                val name = getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    .let {
                        if (isNull(it)) {
                            null
                        } else {
                            getString(it)
                        }
                    }
                val phoneNumber = getString(
                    getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                )

                // The id joins the contact id and the number, so contact 7 with two valid numbers
                // yields two entries, "7-<first number>" and "7-<second number>".
                if (name != null && !name.isBlank() && isValidaMobileNumberForRegion.isValidMobile(phoneNumber)) {
                    uniqueContacts.add(Contact.LocalContact("$id-$phoneNumber", name, phoneNumber))
                }
            }
            // The cursor is closed only after every row has been read.
            close()
        }
        return uniqueContacts.toList()
    }

    private fun queryContacts(): Cursor? {
        return context.contentResolver
            .query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projectionColumns,
                "${ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER} IS NOT NULL",
                null,
                sortOrder
            )
    }

    /**
     * Ascending by display name, which sets the order of the returned list.
     */
    private val sortOrder: String
        get() = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
}
