/*
 * Enumerates the payment kinds, including an UNSPECIFIED value.
 */
package app.model.enums

enum class PaymentKind {
    TRANSACTION,
    P2P_REQUEST,
    UNSPECIFIED
}
