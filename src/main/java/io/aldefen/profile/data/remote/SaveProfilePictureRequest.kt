/*
 * Request body pairing a file id with a flag for whether it is the avatar.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SaveProfilePictureRequest(
    @SerialName("file_id")
    val fileId: String,
    @SerialName("is_avatar")
    val isAvatar: Boolean,
)
