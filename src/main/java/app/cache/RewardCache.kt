/*
 * Gives a reward amount and its currency, both kept as strings.
 */
package app.cache

data class RewardCache(
    val amount: String,
    val currency: String
)
