/*
 * Top-level remote configuration, holding only the required app_version block.
 */
package io.aldefen.home.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AppConfigurations(
    @SerialName("app_version") val appVersion: AppVersion
)
