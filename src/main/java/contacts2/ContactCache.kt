/*
 * Immutable contact record: id, name and type are required; the other fields are nullable.
 */
package contacts2

data class ContactCache(
    val id: String,
    val aldefenId: String?,
    val name: String,
    val phoneNumber: String?,
    val imageUrl: String?,
    val username: String?,
    val contactType: ContactType,
)
