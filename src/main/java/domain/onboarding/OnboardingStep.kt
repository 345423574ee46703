/*
 * Lists the card onboarding steps; declaration order fixes each ordinal value.
 */
package domain.onboarding

enum class OnboardingStep {
    PENDING_ORDER,
    WAITLISTED,
    PENDING_ORDER_CONFIRMATION,
    READY_FOR_PICKUP,
    PENDING_ACTIVATION,
    ACTIVATION_IN_PROGRESS,
    ACTIVATED
}
