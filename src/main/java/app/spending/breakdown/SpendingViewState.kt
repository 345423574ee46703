package app.spending.breakdown

import view.pair.ViewPair

/**
 * Summary first, breakdown second; ViewPair receives them in this order.
 */
data class SpendingViewState(
    val spendingSummaryViewState: SpendingSummaryViewState = SpendingSummaryViewState(),
    val spendingBreakdownViewState: SpendingBreakdownViewState = SpendingBreakdownViewState()
) : ViewPair<SpendingSummaryViewState, SpendingBreakdownViewState>(
    spendingSummaryViewState,
    spendingBreakdownViewState
)
