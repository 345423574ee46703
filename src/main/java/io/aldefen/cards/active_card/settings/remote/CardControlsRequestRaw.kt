/*
 * Serializable card control flags, each bound by @SerialName to a snake_case JSON key and nullable
 * with a null default.
 */
package io.aldefen.cards.active_card.settings.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization's default settings, a property still at its null default is left out
 * of the encoded JSON.
 */
@Serializable
data class CardControlsRequestRaw (
    @SerialName("payments_abroad_enabled")
    val isPaymentAbroadEnabled: Boolean? = null,
    @SerialName("payments_online_enabled")
    val isPaymentOnlineEnabled: Boolean? = null,
    @SerialName("cash_withdrawals_enabled")
    val isCashWithdrawalsEnabled: Boolean? = null,
    @SerialName("contactless_enabled")
    val isContactlessPaymentEnabled: Boolean? = null,
    @SerialName("locked")
    val locked: Boolean? = null,
)
