/*
 * Version requirements from remote config, with a required min_version and an optional
 * latest_version that is null when absent.
 */
package io.aldefen.home.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AppVersion(
    @SerialName("min_version") val minVersion: String,
    @SerialName("latest_version") val latestVersion: String? = null
)
