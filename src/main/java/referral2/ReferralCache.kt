/*
 * Holds one referral's display fields, with the amount and state stored as text.
 */
package referral2

data class ReferralCache(
    val id: String,
    val name: String,
    val username: String,
    val imageUrl: String?,
    val state: String,
    val amount: String,
    val currency: String
)
