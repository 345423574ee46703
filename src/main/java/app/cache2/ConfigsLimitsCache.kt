/*
 * Cached configuration limits, currently holding only optional peer-to-peer transfer limits.
 */
package app.cache2

data class ConfigsLimitsCache(
    val p2p: P2PLimitsCache? = null,
)
