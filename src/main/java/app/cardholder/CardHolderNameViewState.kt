package app.cardholder

import viewstate.base.ViewStateTriple

/**
 * Fetch, set and confirm keep separate statuses, so one failing leaves the others unchanged; all
 * start IDLE.
 */
data class CardHolderNameViewState(
    val getCardHolderNameViewState: GetCardHolderNameViewState = GetCardHolderNameViewState(),
    val setCardHolderNameViewState: SetCardHolderNameViewState = SetCardHolderNameViewState(),
    val confirmOnboardingViewState: ConfirmOnboardingViewState = ConfirmOnboardingViewState()
) : ViewStateTriple<GetCardHolderNameViewState, SetCardHolderNameViewState, ConfirmOnboardingViewState>(
    getCardHolderNameViewState,
    setCardHolderNameViewState,
    confirmOnboardingViewState
)
