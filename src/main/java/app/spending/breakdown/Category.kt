/*
 * Holds one spending category's totals for a period, with progressPercentage scaled so the
 * period's largest share reads 100.
 */
package app.spending.breakdown

import app.category.SpendingCategory as CategoryType
import io.aldefen.monetary_value.MonetaryValue

data class Category(
    val periodId: String,
    val periodTitle: String,
    val type: CategoryType,
    val totalSpent: MonetaryValue,
    val totalSpentPercentage: Float,
    val progressPercentage: Float,
    val transactionsCount: Int
)
