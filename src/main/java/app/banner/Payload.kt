/*
 * Groups one snapshot of data: feed items as success or failure, the balance, mapped and raw
 * banner lists, local banner states, received P2P requests and a card-ordering flag. Only
 * remoteBanners may be null.
 */
package app.banner

import app.banner2.BannerUiModel
import app.feed.mapper.FeedItem
import app.feed.mapper.HomeItem
import feed.banner.BannerState
import io.aldefen.home.feed.remote.BannerRaw
import io.aldefen.monetary_value.MonetaryValue

data class Payload(
    val feedItemsViewState: FeedItemsViewState,
    val balance: MonetaryValue,
    val banners: List<BannerUiModel>,
    val remoteBanners: List<BannerRaw>?,
    val localBanners: List<BannerState>,
    val receivedP2PRequests: List<HomeItem>,
    val isCardOrderDisabled: Boolean,
) {
    /**
     * Holds either the loaded feed items or a failure whose title and message are both optional,
     * so a failure may carry no text.
     */
    sealed class FeedItemsViewState {
        data class FeedItemsSuccess(
            val feedItems: List<FeedItem>
        ) : FeedItemsViewState()

        data class FeedItemsFailure(
            val title: String?,
            val message: String?
        ) : FeedItemsViewState()
    }
}
