/*
 * Turns raw spending-breakdown lists for one period into display models for categories, countries
 * and merchants. Each function finds the largest totalSpentPercentage, sorts the items largest
 * share first, and copies the period id and title into every item next to the raw totals. No state
 * is kept between calls, so the functions can be called in any order.
 */
package app.spending.breakdown

import io.aldefen.spending.breakdown.remote.CategoryRaw
import io.aldefen.spending.breakdown.remote.CountryRaw
import io.aldefen.spending.breakdown.remote.MerchantRaw
import app.spending.breakdown.Merchant as MerchantPeriod

object SpendingBreakdownMapper {

    // Progress is each item's share relative to the largest share in the list.
    fun toCategories(
        periodId: String,
        periodTitle: String,
        categories: List<CategoryRaw>
    ): List<Category> {
        // Falls back to 0f only when the list is empty, and then map below runs on nothing, so no
        // division takes place.
        val maxCategoryValue = categories.maxByOrNull { it.totalSpentPercentage }?.totalSpentPercentage ?: 0f
        // Sorting by share descending puts the largest item first; sortedByDescending is stable,
        // so equal shares keep their input order.
        return categories
            .sortedByDescending { it.totalSpentPercentage }
            .map {
                // For shares 40 and 20 the max is 40, so progress comes out as 40*100/40 = 100 and
                // 20*100/40 = 50.
                Category(
                    periodId = periodId,
                    periodTitle = periodTitle,
                    type = it.type,
                    totalSpent = it.totalSpent,
                    totalSpentPercentage = it.totalSpentPercentage,
                    transactionsCount = it.transactionsCount,
                    progressPercentage = (it.totalSpentPercentage * 100) / maxCategoryValue
                )
            }
    }

    fun toCountries(
        periodId: String,
        periodTitle: String,
        countries: List<CountryRaw>
    ): List<Country> {
        // Countries use the same scaling as categories: the top country gets 100 and the others a
        // proportion of it.
        val maxCategoryValue = countries.maxByOrNull { it.totalSpentPercentage }?.totalSpentPercentage ?: 0f
        return countries
            .sortedByDescending { it.totalSpentPercentage }
            .map {
                // Name and code are flattened out of the raw info object.
                Country(
                    periodId = periodId,
                    periodTitle = periodTitle,
                    name = it.info.name,
                    code = it.info.code,
                    totalSpent = it.totalSpent,
                    totalSpentPercentage = it.totalSpentPercentage,
                    transactionsCount = it.transactionsCount,
                    progressPercentage = (it.totalSpentPercentage * 100) / maxCategoryValue,
                )
            }
    }

    fun toMerchants(
        periodId: String,
        periodTitle: String,
        merchants: List<MerchantRaw>
    ): List<MerchantPeriod> {
        val maxMerchantValue = merchants.maxByOrNull { it.totalSpentPercentage }?.totalSpentPercentage ?: 0f
        return merchants
            .sortedByDescending { it.totalSpentPercentage }
            .map {
                // A null or empty logo string becomes null, and any other string is wrapped as a
                // Logo.Url.
                MerchantPeriod(
                    periodId = periodId,
                    periodTitle = periodTitle,
                    merchantGroup = MerchantPeriod.MerchantGroup(
                        name = it.merchantGroup.name,
                        category = it.merchantGroup.category,
                        id = it.merchantGroup.id,
                        logo = it.merchantGroup.logo
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { MerchantPeriod.Logo.Url(value = it) }
                    ),
                    totalSpent = it.totalSpent,
                    totalSpentPercentage = it.totalSpentPercentage,
                    progressPercentage = (it.totalSpentPercentage * 100) / maxMerchantValue,
                    transactionsCount = it.transactionsCount,
                )
            }
    }
}
