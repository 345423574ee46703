/*
 * Serializable request body that changes a transaction's note, its category, or both.
 */
package io.aldefen.transaction_details.common.remote.model

import app.category.SpendingCategory as CategoryTypeRaw
import kotlinx.serialization.Serializable

@Serializable
data class UpdateTransactionRequest(
    val note: String? = null,
    val category: CategoryTypeRaw? = null,
) {
    init {
        // Building a request with both fields null throws IllegalArgumentException.
        require(note != null || category != null) { "note or category shouldn't be null" }
    }
}
