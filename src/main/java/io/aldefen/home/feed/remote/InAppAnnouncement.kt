/*
 * Serializable announcement payload whose image URL is read from the JSON key image_url.
 */
package io.aldefen.home.feed.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InAppAnnouncement(
    @SerialName("image_url") val imageUrl: String,
    val title: String,
    val subtitle: String
)
