/*
 * Holds one login switch, read from the biometrics_disabled key, which is false when the key is
 * absent.
 */
package io.aldefen.configs.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginFlags(
    @SerialName("biometrics_disabled")
    val biometricsDisabled: Boolean? = false,
)
