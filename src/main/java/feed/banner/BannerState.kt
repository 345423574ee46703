/*
 * Closed set of feed banner kinds that LocalBannerRetriever emits. Every kind except MinoMex is a
 * stateless singleton.
 */
package feed.banner

import org.joda.time.DateTime

sealed class BannerState {
    object BlockedActivity : BannerState()
    object BlockedKyc : BannerState()
    object PendingActivation : BannerState()
    object ActivationInProgress : BannerState()
    object ReadyForPickup : BannerState()
    object PromoBanner : BannerState()
    /**
     * Carries the expiry that LocalBannerRetriever parses from the cached MinoMex record, and only
     * pending, unexpired records produce one.
     */
    data class MinoMex(val expiresAt: DateTime) : BannerState()
    object UnderReview : BannerState()
    object Rejected : BannerState()
    object PendingReview : BannerState()
    object CardLocked : BannerState()
    object OnboardingRequired : BannerState()
    object PendingDocuments : BannerState()
    object PendingOrderConfirmation : BannerState()
    object ProfilePictureBanner : BannerState()
    object Waitlisted : BannerState()
}
