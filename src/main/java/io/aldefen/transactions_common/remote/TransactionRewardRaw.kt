/*
 * Serializable reward record pairing a monetary amount with a reward type that defaults to
 * UNSPECIFIED when absent.
 */
package io.aldefen.transactions_common.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.Serializable

@Serializable
data class TransactionRewardRaw(
    val amount: MonetaryValue,
    val type: RewardType = RewardType.UNSPECIFIED
) {
    enum class RewardType {
        CASH_BACK, DISCOUNT, UNSPECIFIED;
    }
}
