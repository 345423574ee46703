/*
 * Decoded banner record that maps snake_case keys onto properties and nests a BannerAction, whose
 * own type checks run when the banner is built.
 */
package io.aldefen.home.feed.remote

import app.model.enums.Priority
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When rank is missing from the input, it defaults to NEUTRAL.
 */
@Serializable
data class BannerRaw(
    val id: String,
    val title: String,
    val summary: String,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("dismissible")
    val isDismissible: Boolean,
    val action: BannerAction,
    @SerialName("background_color")
    val backgroundColor: String,
    @SerialName("accent_color")
    val accentColor: String,
    @SerialName("cta_title")
    val ctaTitle: String,
    val rank: Priority = Priority.NEUTRAL,
)
