/*
 * Enumerates four KYC states, from PENDING_DOCUMENTS to APPROVED, in declaration order.
 */
package onboarding.state

enum class KycStatus {
    PENDING_DOCUMENTS,
    PENDING_REVIEW,
    REJECTED,
    APPROVED,
}
