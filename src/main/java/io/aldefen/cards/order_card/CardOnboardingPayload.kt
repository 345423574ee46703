/*
 * Lists the four outcomes the view model can resolve, each a singleton the activity maps to a
 * screen.
 */
package io.aldefen.cards.order_card

sealed class CardOnboardingPayload {
    object AddressRequired : CardOnboardingPayload()
    object KycRequired : CardOnboardingPayload()
    object CardHolderNameRequired : CardOnboardingPayload()
    object Completed : CardOnboardingPayload()
}
