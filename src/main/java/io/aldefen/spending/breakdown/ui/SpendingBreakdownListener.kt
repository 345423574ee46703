/*
 * Contract for receiving the item chosen as the selected period.
 */
package io.aldefen.spending.breakdown.ui

interface SpendingBreakdownListener {
    fun onPeriodSelected(selectedItem: SpendingBreakdownActivity.SelectedItem)

}
