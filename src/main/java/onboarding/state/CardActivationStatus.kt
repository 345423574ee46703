/*
 * Enumerates seven card activation stages, declared from PENDING_ORDER through ACTIVATED.
 */
package onboarding.state

enum class CardActivationStatus {
    PENDING_ORDER,
    WAITLISTED,
    PENDING_ORDER_CONFIRMATION,
    READY_FOR_PICKUP,
    PENDING_ACTIVATION,
    ACTIVATION_IN_PROGRESS,
    ACTIVATED,
}
