package app.card

import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.cards.common.remote.model.CardRaw

/** The card as the server sends it, as the card tab shows it. */
object CardUiMapper {

    /** A zero-access account's card has no profile to show; a locked card keeps its details. */
    fun map(details: CardRaw, accountLimits: AccountLimitsRaw, cardHolderName: String?): Card {
        if (accountLimits == AccountLimitsRaw.ZERO_ACCESS) return Card.ZeroProfileCard(details.id)
        val expiry = ExpiryDate(
            details.expiryMonth?.toString()?.padStart(2, '0').orEmpty(),
            details.expiryYear?.toString()?.takeLast(2).orEmpty()
        )
        val controls = details.controls
        return if (controls.locked) Card.LockedCard(
            details.id, expiry, details.lastFourDigits.orEmpty(), controls.isPaymentAbroadEnabled,
            controls.isPaymentOnlineEnabled, controls.isCashWithdrawalsEnabled, controls.isContactlessPaymentEnabled, cardHolderName
        ) else Card.ActiveCard(
            details.id, expiry, details.lastFourDigits.orEmpty(), controls.isPaymentAbroadEnabled,
            controls.isPaymentOnlineEnabled, controls.isCashWithdrawalsEnabled, controls.isContactlessPaymentEnabled, cardHolderName
        )
    }
}
