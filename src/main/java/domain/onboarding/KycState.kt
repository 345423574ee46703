/*
 * Lists the KYC states that OnboardingStateUiModel reports.
 */
package domain.onboarding

enum class KycState { PENDING_DOCUMENTS, PENDING_REVIEW, REJECTED, APPROVED }
