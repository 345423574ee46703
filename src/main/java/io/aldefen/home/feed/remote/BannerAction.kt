/*
 * Describes what a banner does when acted on, with the init check tying each notification kind to
 * the field it needs.
 */
package io.aldefen.home.feed.remote

import app.model.enums.NotificationKind
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerAction(
    @SerialName("action")
    val target: String? = null,
    @SerialName("in_app_announcement")
    val inAppAnnouncement: InAppAnnouncement? = null,
    val type: NotificationKind,
) {
    init {
        // DEEPLINK and LINK need a target, and IN_APP_ANNOUNCEMENT needs an announcement; every
        // other kind passes even with both fields absent.
        when (type) {
            NotificationKind.DEEPLINK, NotificationKind.LINK -> require(target != null) {
                "BannerAction type was $type but target was null"
            }
            NotificationKind.IN_APP_ANNOUNCEMENT -> require(inAppAnnouncement != null) {
                "BannerAction type was $type but inAppAnnouncement was null"
            }
            else -> {}
        }
    }
}
