/*
 * Pairs the card render state with the user profile state; both start with their defaults.
 */
package app.card

import view.pair.ViewPair

data class CardViewState(
        val renderCardViewState: RenderCardViewState = RenderCardViewState(),
        val userProfileViewState: UserProfileViewState = UserProfileViewState()
) : ViewPair<RenderCardViewState, UserProfileViewState>(renderCardViewState, userProfileViewState)
