/*
 * Immutable address record that pairs free-text address fields with city and area location
 * entries.
 */
package app.cache

data class AddressCache(
    val country: String,
    val city: LocationCache,
    val area: LocationCache,
    val fullAddress: String,
    val buildingNumber: String?,
    val isValid: Boolean
)
