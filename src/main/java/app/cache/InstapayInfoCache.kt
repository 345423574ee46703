/*
 * Carries an optional fees string that defaults to null when omitted.
 */
package app.cache

data class InstapayInfoCache(
    val fees: String? = null
)
