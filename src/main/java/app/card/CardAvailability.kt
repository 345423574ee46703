package app.card

import onboarding.state.BlockStatus

/**
 * What the card tab shows for the user's onboarding state: a card to order, one of the order, KYC
 * and delivery states on the way to the card, or the card itself.
 */
sealed class CardAvailability {
    data class NoCardFound(val isCardOrderDisabled: Boolean) : CardAvailability()
    object Pending : CardAvailability()
    object Idle : CardAvailability()
    object Empty : CardAvailability()
    object NoAccount : CardAvailability()
    object Unavailable : CardAvailability()
    data class CardBlocked(val accountState: BlockStatus) : CardAvailability()
    object Expired : CardAvailability()
    object Disabled : CardAvailability()
    object Closed : CardAvailability()
    object Unknown : CardAvailability()
    data class AvailableCard(val card: Card) : CardAvailability()
}
