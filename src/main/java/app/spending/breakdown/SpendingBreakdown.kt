/*
 * Groups one period's spending by category, country and merchant.
 */
package app.spending.breakdown

data class SpendingBreakdown(
    val categories: List<Category>,
    val countries: List<Country>,
    val merchants: List<Merchant>
)
