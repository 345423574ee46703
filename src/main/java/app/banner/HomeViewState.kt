/*
 * Bundles the five sub-states of the home screen into one immutable value, each defaulting to its
 * own empty state.
 */
package app.banner

import app.ui.group.FiveViewContainer

/**
 * The argument order must match the container's five type parameters, because each field is also
 * passed to it by position.
 */
data class HomeViewState(
    val feedViewState: FeedViewState = FeedViewState(),
    val paginateFeedViewState: PaginateFeedViewState = PaginateFeedViewState(),
    val reloadFeedItemsViewState: ReloadFeedItemsViewState = ReloadFeedItemsViewState(),
    val refreshHomeViewState: RefreshHomeViewState = RefreshHomeViewState(),
    val userProfileViewState: UserProfileViewState = UserProfileViewState()
) : FiveViewContainer<FeedViewState, PaginateFeedViewState, ReloadFeedItemsViewState, RefreshHomeViewState, UserProfileViewState>(
    feedViewState,
    paginateFeedViewState,
    reloadFeedItemsViewState,
    refreshHomeViewState,
    userProfileViewState
)
