/*
 * Whether a card is active or inactive.
 */
package app.status

enum class ActivationStatus {
    ACTIVE,
    INACTIVE
}
