/*
 * Cached peer-to-peer flags; anonymous transfers default to off and are never null.
 */
package app.cache2

data class P2PFlagsCache(
    val biometricsDisabled: Boolean? = false,
    val enableAnonymousP2p: Boolean = false,
)
