/*
 * Reducer that replaces the feed view state and the paginate feed view state together in one copy,
 * leaving the other fields untouched.
 */
package io.aldefen.home.feed.presentation

internal class SetFilterAndSortState(
    private val feedViewState: app.banner.FeedViewState,
    private val paginateFeedViewState: app.banner.PaginateFeedViewState
) : (app.banner.HomeViewState) -> app.banner.HomeViewState {

    override fun invoke(reducer: app.banner.HomeViewState): app.banner.HomeViewState =
        reducer.copy(
            feedViewState = feedViewState,
            paginateFeedViewState = paginateFeedViewState
        )
}
