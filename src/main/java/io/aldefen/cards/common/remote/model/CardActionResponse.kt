/*
 * Decodes a card action reply: the card plus an optional holder block carrying account limits.
 */
package io.aldefen.cards.common.remote.model

import io.aldefen.account_limits_common.AccountLimitsRaw
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing card_holder key leaves cardHolder null.
 */
@Serializable
data class CardActionResponse(
    val card: CardRaw,
    @SerialName("card_holder")
    val cardHolder: CardActionCardHolder? = null
) {
    /**
     * A missing account_limits key falls back to AccountLimitsRaw.UNSPECIFIED.
     */
    @Serializable
    data class CardActionCardHolder(
        @SerialName("account_limits")
        val accountLimits: AccountLimitsRaw = AccountLimitsRaw.UNSPECIFIED
    )
}
