/*
 * Spending screen intents: reload, or pick a period by its list position.
 */
package app.spending.breakdown

import mvi.ViewIntent

sealed class SpendingAction : ViewIntent {
    object Reload : SpendingAction()
    data class SelectSpendingPeriod(val spendingPeriodPosition: Int) : SpendingAction()
}
