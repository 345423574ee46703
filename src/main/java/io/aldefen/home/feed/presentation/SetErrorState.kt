/*
 * Reducer replacing only feedViewState with the value it was built with; other fields pass
 * through.
 */
package io.aldefen.home.feed.presentation

internal class SetErrorState(
    private val feedViewState: app.banner.FeedViewState
) : (app.banner.HomeViewState) -> app.banner.HomeViewState {

    override fun invoke(reducer: app.banner.HomeViewState): app.banner.HomeViewState =
        reducer.copy(feedViewState = feedViewState)
}
