/*
 * Pairs the KYC state with the card's OnboardingStep for display.
 */
package domain.onboarding

data class OnboardingStateUiModel(
    val kycState: KycState,
    val cardState: OnboardingStep
)
