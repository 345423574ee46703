/*
 * Combines the order card state and the current address state into one pair-typed view state, each
 * defaulting to its own empty value.
 */
package app.ordercard

import view.pair.ViewPair

data class ConfirmAddressViewState(
    val orderCardState: OrderCardViewState = OrderCardViewState(),
    val currentAddressState: CurrentAddressViewState = CurrentAddressViewState()
) : ViewPair<OrderCardViewState, CurrentAddressViewState>(orderCardState, currentAddressState)
