/*
 * Selection errors; the maximum case carries the allowed contact count.
 */
package contacts.select

sealed class SelectContactError {

	data class MaxSelectedContactsReached(val maxNumberOfContacts : Int) : SelectContactError()

	object Unknown : SelectContactError()
}
