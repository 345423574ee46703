package app.profile.mapping

import app.cache.ReferralDataCache
import app.cache.RewardCache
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
}
