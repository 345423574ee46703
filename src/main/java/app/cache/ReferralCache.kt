/*
 * Holds a referral state that defaults to unspecified when constructed without one.
 */
package app.cache

data class ReferralCache(
    val state: ReferralState = ReferralState.UNSPECIFIED
) {
    enum class ReferralState {
        PENDING,
        APPLIED,
        EXPIRED,
        UNSPECIFIED
    }
}
