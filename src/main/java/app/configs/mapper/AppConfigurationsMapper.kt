/*
 * Turns the remote app configuration into its cache model one section at a time. Each nullable
 * section is mapped only when present, so a missing section stays null in the cache instead of
 * failing. Flags, limits and add-money flags go through their own mappers, while login flags, P2P
 * flags and reactions are built inline.
 */
package app.configs.mapper

import app.cache2.AppConfigurationsCache
import app.cache2.LoginFlagsCache
import app.cache2.P2PFlagsCache
import io.aldefen.configs.remote.models.AppConfigurations
import io.aldefen.database.configs.models.ReactionCache

internal object AppConfigurationsMapper {
    fun map(model: AppConfigurations) = AppConfigurationsCache(
        flags = model.flags?.run {
            ConfigFlagsMapper.map(this)
        },
        limits = model.limits?.run {
            ConfigLimitsMapper.map(this)
        },
        loginFlags = model.loginFlags?.run {
            LoginFlagsCache(this.biometricsDisabled)
        },
        p2PFlags = model.p2pFlags?.run {
            P2PFlagsCache(
                biometricsDisabled = this.biometricsDisabled,
                enableAnonymousP2p = this.enableAnonymousP2p
            )
        },
        addMoneyFlagsCache = model.addMoneyFlags?.run {
            AddMoneyFlagsMapper.map(this)
        },
        reactions = model.reactions?.reactions?.map {
            ReactionCache(
                reactionId = it.reactionId,
                reactionUnicode = it.reactionUnicode
            )
        }
    )
}
