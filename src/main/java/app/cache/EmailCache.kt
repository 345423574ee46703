/*
 * Holds an email address with its verification state kept as a plain string.
 */
package app.cache

data class EmailCache(
    val address: String,
    val verificationState: String
)
