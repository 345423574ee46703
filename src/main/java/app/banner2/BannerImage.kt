package app.banner2

import androidx.annotation.DrawableRes

/**
 * Either a drawable resource id or a remote image URL.
 */
sealed class BannerImage {
    data class Local(@param:DrawableRes val drawable: Int) : BannerImage()
    data class Remote(val url: String) : BannerImage()
}
