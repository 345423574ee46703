/*
 * Holds one country's spending totals for a period, identified by name and code, with progress
 * scaled against the top country.
 */
package app.spending.breakdown

import io.aldefen.monetary_value.MonetaryValue

data class Country(
    val periodId: String,
    val periodTitle: String,
    val name: String,
    val code: String,
    val totalSpent: MonetaryValue,
    val totalSpentPercentage: Float,
    val progressPercentage: Float,
    val transactionsCount: Int
)
