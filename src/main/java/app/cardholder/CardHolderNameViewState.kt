/*
 * Groups the screen's three separate load states (reading the name, setting it and confirming
 * onboarding), each defaulting to a fresh idle state, and passes them in that order to
 * ViewStateTriple.
 */
package app.cardholder

import viewstate.base.ViewStateTriple

data class CardHolderNameViewState(
    val cardHolderNameState: GetCardHolderNameViewState = GetCardHolderNameViewState(),
    val setCardHolderNameState: SetCardHolderNameViewState = SetCardHolderNameViewState(),
    val confirmOnboardingState: ConfirmOnboardingViewState = ConfirmOnboardingViewState()
) : ViewStateTriple<GetCardHolderNameViewState, SetCardHolderNameViewState, ConfirmOnboardingViewState>(
    cardHolderNameState,
    setCardHolderNameState,
    confirmOnboardingState
)
