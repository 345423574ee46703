/*
 * Serializable profile picture reference carrying a file id and its URL, both required.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePictureFile(
    @SerialName("file_id")
    val fileId: String,
    @SerialName("file_url")
    val fileUrl: String
)
