/*
 * Describes one merchant's spending in a period: its group, total spent, share percentages and
 * transaction count.
 */
package app.spending.breakdown

import app.category.SpendingCategory
import io.aldefen.monetary_value.MonetaryValue

data class Merchant(
    val periodId: String,
    val periodTitle: String,
    val merchantGroup: MerchantGroup,
    val totalSpent: MonetaryValue,
    val totalSpentPercentage: Float,
    val progressPercentage: Float,
    val transactionsCount: Int
) {
    data class MerchantGroup(
        val id: String,
        val name: String,
        val category: SpendingCategory,
        val logo: Logo?
    )

    /**
     * A logo is either a remote image URL or a drawable resource id.
     */
    sealed class Logo {
        data class Url(val value: String) : Logo()
        data class Drawable(val id: Int) : Logo()
    }
}
