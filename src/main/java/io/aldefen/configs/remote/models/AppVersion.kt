package io.aldefen.configs.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model for version control of the app.
 */
@Serializable
data class AppVersion(
    @SerialName("min_version")
    val minVersion: String,
    @SerialName("latest_version")
    val latestVersion: String? = null,
)
