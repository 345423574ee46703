package app.ordercard

import view.pair.ViewPair

/**
 * Both halves start idle, with no payload and no error.
 */
data class ConfirmAddressViewState(
    val orderCardViewState: OrderCardViewState = OrderCardViewState(),
    val currentAddressViewState: CurrentAddressViewState = CurrentAddressViewState()
) : ViewPair<OrderCardViewState, CurrentAddressViewState>(orderCardViewState, currentAddressViewState)
