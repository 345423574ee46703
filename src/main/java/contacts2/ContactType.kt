/*
 * Enumerates the five contact states, from ACTIVE through the anonymous ones to DELETED.
 */
package contacts2

enum class ContactType {
    ACTIVE,
    INACTIVE,
    SYNCED_ANONYMOUS,
    ANONYMOUS,
    DELETED,
}
