/*
 * Turns remote spending periods into UI periods, one for one and in the same order. It copies the
 * id, total spent and empty flag, and builds a title from the dates.
 */
package app.spending.breakdown

import io.aldefen.spending.breakdown.remote.SpendingPeriodRaw
import io.aldefen.spending.breakdown.ui.SpendingPeriod

object SpendingPeriodMapper {

    /**
     * The month title is used only when the month and the year both match. For example, 1 January
     * 2023 to 31 January 2024 differs by year, so it gets "01 January-31 January".
     */
    private fun formatPeriodTitle(raw: SpendingPeriodRaw): String {
        return if (raw.startDate.monthOfYear == raw.endDate.monthOfYear
            && raw.startDate.year == raw.endDate.year) {
            // Same month: month name only
            raw.startDate.toString("MMMM")
        } else {
            // Date range: "16 April-15 May"
            "${raw.startDate.toString("dd MMMM")}-${raw.endDate.toString("dd MMMM")}"
        }
    }

    fun mapToUiPeriods(rawPeriods: List<SpendingPeriodRaw>): List<SpendingPeriod> {
        return rawPeriods.map { raw ->
            SpendingPeriod(
                id = raw.id,
                balance = raw.totalSpent,
                title = formatPeriodTitle(raw),
                isEmpty = raw.isEmpty
            )
        }
    }
}
