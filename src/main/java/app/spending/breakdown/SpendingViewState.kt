/*
 * Holds the summary and breakdown states side by side as a ViewPair, each with its own status;
 * both start idle.
 */
package app.spending.breakdown

import view.pair.ViewPair

data class SpendingViewState(
    val summaryViewState: SpendingSummaryViewState = SpendingSummaryViewState(),
    val breakdownViewState: SpendingBreakdownViewState = SpendingBreakdownViewState()
) : ViewPair<SpendingSummaryViewState, SpendingBreakdownViewState>(
    summaryViewState,
    breakdownViewState
)
