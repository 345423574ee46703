/*
 * Lets callers trigger the view model's feed refresh as a suspending call.
 */
package io.aldefen.home.feed.presentation

internal class RefreshFeedSuspend(private val viewModel: FeedViewModel) {

    suspend operator fun invoke() {
        viewModel.refreshFeed()
    }
}
