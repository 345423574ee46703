/*
 * Produces a state reducer that rebuilds the feed and reload view states from the view model's
 * current state, not the incoming one, handing a copy of the given payload to toSuccess and Unit
 * to toFailure.
 */
package io.aldefen.home.feed.presentation

import app.banner.toFailure
import app.banner.toSuccess

internal class ClearTransactionsState(
    private val viewModel: FeedViewModel,
    private val payload: app.banner.Payload
) : (app.banner.HomeViewState) -> app.banner.HomeViewState {

    override fun invoke(reducer: app.banner.HomeViewState): app.banner.HomeViewState =
        reducer.copy(
            feedViewState = viewModel.currentState.feedViewState.toSuccess(payload = payload.copy()),
            reloadFeedItemsViewState = viewModel.currentState.reloadFeedItemsViewState.toFailure(Unit)
        )
}
