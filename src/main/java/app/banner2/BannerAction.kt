package app.banner2

import io.aldefen.home.feed.remote.InAppAnnouncement

/**
 * What a banner's button does: open a deep link or a web page, run an in-app step named by its
 * kind, show an in-app announcement, or dismiss the banner with that id.
 */
sealed class BannerAction {
    data class DeepLinkAction(val deepLink: String) : BannerAction()
    data class UrlAction(val url: String) : BannerAction()
    data class EnumAction(val kind: BannerKind) : BannerAction()
    data class InAppAnnouncementAction(val announcement: InAppAnnouncement) : BannerAction()
    data class DismissBannerAction(val bannerId: String) : BannerAction()
}
