package io.aldefen.home.feed.presentation

import app.feed.mapper.FeedItem

/**
 * Replaces the feed items of the current successful feed payload.
 */
internal class ApplyTransferUpdatesState(
    private val viewModel: FeedViewModel,
    private val payload: app.banner.Payload,
    private val feedItemsViewState: app.banner.Payload.FeedItemsViewState,
    private val feedItems: List<FeedItem>
) : (app.banner.HomeViewState) -> app.banner.HomeViewState {

    /**
     * feedItemsViewState must be a FeedItemsSuccess, or the cast throws ClassCastException; the
     * status of viewModel.currentState.feedViewState is kept as is.
     */
    override fun invoke(reducer: app.banner.HomeViewState): app.banner.HomeViewState =
        reducer.copy(
            feedViewState = viewModel.currentState.feedViewState.copy(
                payload = payload.copy(
                    feedItemsViewState = (feedItemsViewState as app.banner.Payload.FeedItemsViewState.FeedItemsSuccess)
                        .copy(feedItems = feedItems)
                )
            )
        )
}
