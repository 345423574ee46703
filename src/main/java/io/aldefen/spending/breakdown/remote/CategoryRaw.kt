/*
 * Decodes one per-category spending row from JSON, with SerialName fixing each wire key so
 * properties can be renamed freely.
 */
package io.aldefen.spending.breakdown.remote

import app.category.SpendingCategory as CategoryTypeRaw
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The category key decodes with the serializer of the aliased SpendingCategory type, and
 * total_spent with the MonetaryValue serializer.
 */
@Serializable
data class CategoryRaw(
    @SerialName("category")
    val type: CategoryTypeRaw,

    @SerialName("total_spent")
    val totalSpent: MonetaryValue,

    @SerialName("rounded_percentage")
    val totalSpentPercentage: Float,

    @SerialName("transaction_count")
    val transactionsCount: Int,
)
