/*
 * Converts raw remote banner records into banner UI models, one per input and in the same order.
 * Each banner gets a positive call to action chosen by its action type, an optional dismiss
 * action, a remote image and hex colours taken straight from the record. The context is used only
 * to look up the dismiss button's label.
 */
package app.banner

import android.content.Context
import app.banner2.BannerAction
import app.banner2.BannerImage
import app.banner2.BannerUiModel
import app.model.enums.NotificationKind
import io.aldefen.home.R
import io.aldefen.home.feed.remote.BannerRaw

class BannerMapper2(
    private val context: Context,
) {

    fun mapBanners(rawBanners: List<BannerRaw>): List<BannerUiModel> {
        return rawBanners.map { rawBanner: BannerRaw ->
            BannerUiModel(
                id = rawBanner.id,
                title = rawBanner.title,
                body = rawBanner.summary,
                image = BannerImage.RemoteImage(rawBanner.imageUrl),
                positiveCta = BannerUiModel.BannerCta(
                    title = rawBanner.ctaTitle,
                    action = with(receiver = rawBanner) {
                        // This when is used as a value and has no else branch, so these three
                        // kinds must be every case of the type. Each branch's field must be
                        // non-null, or requireNotNull throws IllegalArgumentException and the
                        // whole list mapping fails. LINK and DEEPLINK both read target.
                        when (this.action.type) {
                            NotificationKind.IN_APP_ANNOUNCEMENT -> {
                                BannerAction.InAppAnnouncementAction(
                                    announcement = requireNotNull(this.action.inAppAnnouncement)
                                )
                            }

                            NotificationKind.LINK -> {
                                BannerAction.UrlAction(
                                    url = requireNotNull(this.action.target)
                                )
                            }

                            NotificationKind.DEEPLINK -> {
                                BannerAction.DeepLinkAction(
                                    deepLink = requireNotNull(this.action.target)
                                )
                            }
                        }
                    }
                ),
                negativeCta = rawBanner.takeIf(BannerRaw::isDismissible)?.let {
                    // Built only when isDismissible is true; otherwise negativeCta is null. The
                    // dismiss action carries the same id as the banner.
                    BannerUiModel.BannerCta(
                        title = context.getString(R.string.dismiss_title),
                        action = BannerAction.DismissBannerAction(rawBanner.id)
                    )
                },
                backgroundColor = BannerUiModel.BannerColor.HexColor(rawBanner.backgroundColor),
                accentColor = BannerUiModel.BannerColor.HexColor(rawBanner.accentColor),
                bannerRank = rawBanner.rank
            )
        }
    }
}
