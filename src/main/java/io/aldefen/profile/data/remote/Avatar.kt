/*
 * Serializable avatar that pairs a file id (JSON key file_id) with its url.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Avatar(
    @SerialName("file_id") val fileId: String,
    val url: String
)
