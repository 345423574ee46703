/*
 * Outcomes a successful set-name request can carry: accepted, rejected or pending.
 */
package app.cardholder

sealed class CardHolderNamePayload {
    object Accepted : CardHolderNamePayload()
    object Rejected : CardHolderNamePayload()
    object Pending : CardHolderNamePayload()
}
