/*
 * Carries the full and the recent contact lists across Android Parcels by hand. Each list is
 * written as its size followed by each contact, and CREATOR reads them back in the same order.
 */
package contacts.select

import android.os.Parcel
import android.os.Parcelable
import app.contacts.model.Contact

data class ContactsPayload(
    val allContacts: List<Contact>, val recentContacts: List<Contact>
) : Parcelable {

    /**
     * With 2 full and 1 recent contacts the parcel holds int 2, contact, contact, int 1, contact.
     * The reader must follow exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(allContacts.size)
        for (contact in allContacts) {
            parcel.writeParcelable(contact, flags)
        }
        parcel.writeInt(recentContacts.size)
        for (contact in recentContacts) {
            parcel.writeParcelable(contact, flags)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactsPayload> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ContactsPayload {
                val allSize = parcel.readInt()
                val allContacts = ArrayList<Contact?>(allSize)
                for (index in 0 until allSize) {
                    // This class's class loader is used to resolve the Contact subtype while
                    // unparcelling.
                    allContacts.add(parcel.readParcelable<Contact>(ContactsPayload::class.java.classLoader))
                }
                val recentSize = parcel.readInt()
                val recentContacts = ArrayList<Contact?>(recentSize)
                for (index in 0 until recentSize) {
                    recentContacts.add(parcel.readParcelable<Contact>(ContactsPayload::class.java.classLoader))
                }
                return ContactsPayload(allContacts as List<Contact>, recentContacts as List<Contact>)
            }

            // Used to size arrays of this type, and every slot starts as null.
            override fun newArray(size: Int): Array<ContactsPayload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
