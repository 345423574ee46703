/*
 * Delivery stages of a card, in order: pending, shipped, delivered.
 */
package app.status

enum class DeliveryStatus {
    PENDING,
    SHIPPED,
    DELIVERED
}
