/*
 * Holds a cached onboarding snapshot: raw KYC, card, account and limit state strings, plus
 * optional MinoMex data.
 */
package onboarding.cache

data class OnboardingStateCache(
    val id: String = "ONBOARRING_STATE_ID",
    val kycState: String? = null,
    val cardState: String? = null,
    val accountState: String? = null,
    val accountLimits: String? = null,
    val minoMex: MinoMexCache? = null
)
