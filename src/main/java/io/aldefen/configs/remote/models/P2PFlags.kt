/*
 * Decodes peer-to-peer feature switches from remote config, and any missing key falls back to
 * false.
 */
package io.aldefen.configs.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An explicit null biometrics_disabled decodes to null rather than false.
 */
@Serializable
data class P2PFlags(
    @SerialName("biometrics_disabled")
    val biometricsDisabled: Boolean? = false,
    @SerialName("enable_anonymous_p2p")
    val enableAnonymousP2p: Boolean = false
)
