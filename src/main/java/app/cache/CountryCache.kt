/*
 * Pairs a country's display name with its code as an immutable value.
 */
package app.cache

data class CountryCache(
    val displayName: String,
    val code: String
)
