/*
 * Holds a cash-in service code and its fees, both as required strings.
 */
package app.cache

data class ZaltevexInfoCache(
    val cashInServiceCode: String,
    val fees: String
)
