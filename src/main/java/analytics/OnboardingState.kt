package analytics

/**
 * The names of the user's onboarding states, each sent as its own string profile property.
 * blockedState carries the name of the account state, which tells whether the account is blocked.
 */
data class OnboardingState(
    val kycState: String,
    val blockedState: String,
    val cardState: String
)
