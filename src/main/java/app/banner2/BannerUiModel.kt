/*
 * Holds everything needed to draw one banner: texts, an optional image, a required and an optional
 * action button, two colors, an optional expiry string and a rank that defaults to neutral
 * priority.
 */
package app.banner2

import app.model.enums.Priority

data class BannerUiModel(
    val id: String,
    val title: String,
    val body: String,
    val image: BannerImage? = null,
    val positiveCta: BannerCta?,
    val negativeCta: BannerCta? = null,
    val backgroundColor: BannerColor,
    val accentColor: BannerColor,
    val bannerExpiry: String? = null,
    val bannerRank: Priority = Priority.NEUTRAL,
) {
    data class BannerCta(
        val title: String,
        val action: BannerAction,
    )

    /**
     * A color is given either as a hex string or as an integer resource id.
     */
    sealed class BannerColor {
        data class HexColor(val color: String) : BannerColor()
        data class ColorResId(val color: Int) : BannerColor()
    }
}
