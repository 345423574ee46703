/*
 * Decodes a card's control flags from snake_case JSON keys into Booleans; none has a default, so
 * each of the five keys must be present.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardControlsRaw(
    @SerialName("payments_abroad_enabled")
    val isPaymentAbroadEnabled: Boolean,
    @SerialName("payments_online_enabled")
    val isPaymentOnlineEnabled: Boolean,
    @SerialName("cash_withdrawals_enabled")
    val isCashWithdrawalsEnabled: Boolean,
    @SerialName("contactless_enabled")
    val isContactlessPaymentEnabled: Boolean,
    @SerialName("locked")
    val locked: Boolean,
)
