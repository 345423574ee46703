/*
 * Supplies the current user id, or null when none is available.
 */
package identity

interface UserIdSource {
    fun getUserId(): String?
}
