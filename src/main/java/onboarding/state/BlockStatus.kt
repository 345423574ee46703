/*
 * Enumerates five block states, from CLEAR through HARD_BLOCKED, plus UNSPECIFIED.
 */
package onboarding.state

enum class BlockStatus {
    CLEAR,
    BLOCKED_KYC,
    BLOCKED_ACTIVITY,
    HARD_BLOCKED,
    UNSPECIFIED,
}
