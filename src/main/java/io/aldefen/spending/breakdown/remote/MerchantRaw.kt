/*
 * Serializable models for one merchant entry of a spending breakdown: the entry's totals sit
 * beside a nested group holding id, category, name and logo. SerialName maps snake_case JSON keys
 * onto these properties.
 */
package io.aldefen.spending.breakdown.remote

import app.category.SpendingCategory as CategoryTypeRaw
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MerchantRaw(
    @SerialName("merchant_group") val merchantGroup: MerchantGroupRaw,
    @SerialName("total_spent") val totalSpent: MonetaryValue,
    @SerialName("rounded_percentage") val totalSpentPercentage: Float,
    @SerialName("transaction_count") val transactionsCount: Int,
) {
    /**
     * A missing logo_url key leaves logo as null.
     */
    @Serializable
    data class MerchantGroupRaw(
        val id: String,
        val category: CategoryTypeRaw,
        val name: String,
        @SerialName("logo_url") val logo: String? = null,
    )
}
