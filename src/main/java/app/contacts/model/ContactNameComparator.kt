/*
 * Orders contacts by name with case-sensitive String comparison.
 */
package app.contacts.model

import java.util.Comparator

class ContactNameComparator : Comparator<Contact> {
    override fun compare(o1: Contact, o2: Contact): Int {
        return compareValues(o1.name, o2.name)
    }
}
