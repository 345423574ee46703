/*
 * Holds a cached MinoMex state together with its expiry string.
 */
package onboarding.cache

data class MinoMexCache(
    val state: MinoMexState,
    val expiresAt: String
) {

    enum class MinoMexState {
        PENDING,
        REDEEMED,
        EXPIRED,
        UNSPECIFIED,
    }
}
