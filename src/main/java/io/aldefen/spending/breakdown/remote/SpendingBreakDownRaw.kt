/*
 * Holds a whole spending breakdown as three serializable lists: categories, merchants and
 * countries.
 */
package io.aldefen.spending.breakdown.remote

import kotlinx.serialization.Serializable

@Serializable
data class SpendingBreakDownRaw(
    val categories: List<CategoryRaw>,
    val merchants: List<MerchantRaw>,
    val countries: List<CountryRaw>
)
