/*
 * Wraps an optional address, so a billing record can exist with no address.
 */
package app.cache

data class BillingCache(
    val address: AddressCache?
)
