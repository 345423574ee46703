/*
 * Reducer that puts the given FeedItemsSuccess into a copy of the payload and passes that to
 * toSuccess on the view model's current feed state, while calling toSuccess on the current reload
 * state; both fields come from viewModel.currentState, not the incoming value.
 */
package io.aldefen.home.feed.presentation

import app.banner.toSuccess

internal class SetTransactionsState(
    private val viewModel: FeedViewModel,
    private val payload: app.banner.Payload,
    private val feedItemsSuccess: app.banner.Payload.FeedItemsViewState.FeedItemsSuccess
) : (app.banner.HomeViewState) -> app.banner.HomeViewState {

    override fun invoke(reducer: app.banner.HomeViewState): app.banner.HomeViewState =
        reducer.copy(
            feedViewState = viewModel.currentState.feedViewState.toSuccess(payload = payload.copy(feedItemsViewState = feedItemsSuccess)),
            reloadFeedItemsViewState = viewModel.currentState.reloadFeedItemsViewState.toSuccess()
        )
}
