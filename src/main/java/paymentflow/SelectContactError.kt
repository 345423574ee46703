/*
 * Selection failures: an unspecified one, or reaching the limit carried in maxNumberOfContacts.
 */
package paymentflow

sealed class SelectContactError{
    object Unknown : SelectContactError()

    data class MaxNumberOfSelectedContactsReached(val maxNumberOfContacts: Int) : SelectContactError()
}
