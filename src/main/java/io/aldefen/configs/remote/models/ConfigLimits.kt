/*
 * Wraps an optional P2PLimits read from the p2p key, which is null when the key is absent.
 */
package io.aldefen.configs.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class ConfigLimits(
    val p2p: P2PLimits? = null
)
