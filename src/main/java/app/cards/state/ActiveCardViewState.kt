/*
 * Bundles the card screen's five sub-states into one immutable value, each defaulting to its own
 * idle state.
 */
package app.cards.state

import app.ui.group.FiveViewContainer

/**
 * Each property also goes to the FiveViewContainer constructor in declaration order, the last
 * through the named argument fifth, so copy() rebuilds both together.
 */
data class ActiveCardViewState(
    val cardViewState : CardViewState = CardViewState(),
    val lockCardViewState: LockCardViewState = LockCardViewState(),
    val unlockCardViewState: UnlockCardViewState = UnlockCardViewState(),
    val reorderCardDestinationViewState: ReorderCardDestinationViewState = ReorderCardDestinationViewState(),
    val rewardViewState: RewardViewState = RewardViewState()
) : FiveViewContainer<
        CardViewState,
        LockCardViewState,
        UnlockCardViewState,
        ReorderCardDestinationViewState,
        RewardViewState
        >(
    cardViewState,
    lockCardViewState,
    unlockCardViewState,
    reorderCardDestinationViewState,
    fifth = rewardViewState
)
