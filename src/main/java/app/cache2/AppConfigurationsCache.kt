/*
 * Cached app configuration record that groups the flag, limit and reaction sections under one
 * identifier.
 */
package app.cache2

import io.aldefen.database.configs.models.ReactionCache

data class AppConfigurationsCache(
    val id: String = "APP_CONFIGURATIONS",
    val flags: ConfigFlagsCache? = null,
    val limits: ConfigsLimitsCache? = null,
    val loginFlags: LoginFlagsCache? = null,
    val p2PFlags: P2PFlagsCache? = null,
    val addMoneyFlagsCache: AddMoneyFlagsCache? = null,
    val reactions: List<ReactionCache>? = null,
)
