/*
 * Reducer that keeps every field as is except the reload view state, which becomes toLoading() of
 * the view model's current reload state.
 */
package io.aldefen.home.feed.presentation

import app.banner.toLoading

internal class SetBalanceState(private val viewModel: FeedViewModel) : (app.banner.HomeViewState) -> app.banner.HomeViewState {

    override fun invoke(reducer: app.banner.HomeViewState): app.banner.HomeViewState =
        reducer.copy(
            reloadFeedItemsViewState = viewModel.currentState.reloadFeedItemsViewState.toLoading()
        )
}
