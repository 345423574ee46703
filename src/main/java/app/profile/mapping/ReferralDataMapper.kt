package app.profile.mapping

import app.cache.ReferralDataCache
import app.cache.RewardCache
import app.models.ui.ReferralDataUiModel
import io.aldefen.monetary_value.MonetaryValue
import java.math.BigDecimal
import java.util.Currency
import io.aldefen.profile.data.remote.ReferralDataRaw

object ReferralDataMapper {
    fun toCache(referralDataRaw: ReferralDataRaw): ReferralDataCache = with(referralDataRaw) {
        ReferralDataCache(
            code = code,
            title = title,
            description = description,
            invitation = invitation,
            reward = RewardCache(reward.monetary.amount.toPlainString(), reward.monetary.currency.currencyCode),
        )
    }

    fun toReferralData(referralDataCache: ReferralDataCache): ReferralDataUiModel = with(referralDataCache) {
        ReferralDataUiModel(
            code = code,
            title = title,
            description = description,
            invitation = invitation,
            reward = MonetaryValue(BigDecimal(reward.amount), Currency.getInstance(reward.currency)),
        )
    }
}
