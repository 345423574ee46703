/*
 * Moves referral data between raw, cached and UI forms. The cache keeps the reward as two strings,
 * an amount and a currency code, and the UI form carries it as a MonetaryValue again.
 */
package app.profile.mapping

import app.cache.ReferralDataCache
import app.cache.RewardCache
import app.models.ui.ReferralDataUiModel
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.profile.data.remote.ReferralDataRaw
import java.math.BigDecimal
import java.util.Currency

object ReferralDataMapper {
    /**
     * toPlainString avoids exponent form, so an amount of 1E+2 is stored as "100"; the currency is
     * stored by its ISO code.
     */
    fun toCache(referralDataRaw: ReferralDataRaw): ReferralDataCache = with(referralDataRaw) {
        ReferralDataCache(
            code = code,
            title = title,
            description = description,
            invitation = invitation,
            reward = RewardCache(reward.monetary.amount.toPlainString(), reward.monetary.currency.currencyCode),
        )
    }

    fun toReferralData(referralDataCache: ReferralDataCache): ReferralDataUiModel = toDomain(referralDataCache)

    fun toDomainFromRaw(referralDataRaw: ReferralDataRaw) = with(referralDataRaw) {
        ReferralDataUiModel(code, title, description, invitation, reward.monetary)
    }

    /**
     * BigDecimal parses the stored amount and Currency.getInstance the stored code. A malformed
     * amount throws NumberFormatException, and an unknown code throws IllegalArgumentException.
     */
    fun toDomain(referralDataCache: ReferralDataCache) = with(referralDataCache) {
        ReferralDataUiModel(code, title, description, invitation, MonetaryValue(BigDecimal(reward.amount), Currency.getInstance(reward.currency)))
    }
}
