/*
 * Converts a referral's state from the network model to the cache model, then to the UI model.
 */
package app.profile.mapping

import app.cache.ReferralCache
import app.models.ui.ReferralUiModel
import io.aldefen.profile.data.remote.ReferralRaw

object ReferralMapper {
    /**
     * valueOf throws IllegalArgumentException when a state name has no constant of that name.
     */
    fun toCache(referralRaw: ReferralRaw): ReferralCache =
        ReferralCache(ReferralCache.ReferralState.valueOf(referralRaw.state.name))

    fun toDomain(referralCache: ReferralCache): ReferralUiModel =
        ReferralUiModel(ReferralUiModel.ReferralState.valueOf(referralCache.state.name))

    fun toDomainFromRaw(referralRaw: ReferralRaw): ReferralUiModel = toDomain(toCache(referralRaw))
}
