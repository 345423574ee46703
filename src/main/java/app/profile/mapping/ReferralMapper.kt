package app.profile.mapping

import app.cache.ReferralCache
import io.aldefen.profile.data.remote.ReferralRaw

object ReferralMapper {
    fun toCache(referralRaw: ReferralRaw): ReferralCache =
        ReferralCache(ReferralCache.ReferralState.valueOf(referralRaw.state.name))
}
