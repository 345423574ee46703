/*
 * Serializable fee with a required amount, whose type defaults to UNSPECIFIED when the field is
 * absent.
 */
package io.aldefen.transactions_common.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.Serializable

@Serializable
data class TransactionFeesRaw(
    val amount: MonetaryValue,
    val type: FeesType = FeesType.UNSPECIFIED
) {
    enum class FeesType { GENERAL, UNSPECIFIED }
}
