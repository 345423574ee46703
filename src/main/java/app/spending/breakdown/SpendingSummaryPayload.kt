/*
 * Pairs the UI period list with the current period's breakdown.
 */
package app.spending.breakdown

import io.aldefen.spending.breakdown.ui.SpendingPeriod

data class SpendingSummaryPayload(
    val spendingPeriods: List<SpendingPeriod>,
    val currentSpendingBreakDown: SpendingBreakdown
)
