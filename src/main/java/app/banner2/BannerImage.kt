/*
 * Models a banner picture as either a drawable resource id or a remote URL.
 */
package app.banner2

import androidx.annotation.DrawableRes

sealed class BannerImage {
    data class LocalImage(@param:DrawableRes val drawableRes: Int) : BannerImage()
    data class RemoteImage(val url: String) : BannerImage()
}
