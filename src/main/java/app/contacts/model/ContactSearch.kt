/*
 * Search predicates for contact lists: one general text match over name, number and username, and
 * one username-only match.
 */
package app.contacts.model

internal fun Contact.matchesContact(
    query: String
): Boolean {
    val (phoneNumber, username) = when (this) {
        is Contact.LocalContact -> phoneNumber to null
        is Contact.AldefenContact -> phoneNumber to username
        is Contact.RemoteAldefenContact -> null to null
    }
    // Usernames are matched without a leading '@'
    return name.contains(query, ignoreCase = true) || phoneNumber?.contains(query) == true || username?.contains(
        query.removePrefix("@"),
        ignoreCase = true
    ) == true
}

internal fun Contact.AldefenContact.matchesUsername(
    query: String
): Boolean {
    // An empty or bare "@" query matches nothing here. In matchesContact, an empty query matches
    // every contact through its name.
    return query.removePrefix("@").isNotEmpty() && username.contains(
        query.removePrefix("@"),
        ignoreCase = true
    )
}
