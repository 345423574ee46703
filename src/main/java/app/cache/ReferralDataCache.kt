/*
 * Bundles a referral code and its display texts with a reward record.
 */
package app.cache

data class ReferralDataCache(
    val code: String,
    val title: String,
    val description: String,
    val invitation: String,
    val reward: RewardCache
)
