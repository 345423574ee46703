/*
 * Reducer that puts the given paginate feed view state in place and copies every other field
 * unchanged.
 */
package io.aldefen.home.feed.presentation

internal class SetFilterState(
    private val paginateFeedViewState: app.banner.PaginateFeedViewState
) : (app.banner.HomeViewState) -> app.banner.HomeViewState {

    override fun invoke(reducer: app.banner.HomeViewState): app.banner.HomeViewState =
        reducer.copy(paginateFeedViewState = paginateFeedViewState)
}
