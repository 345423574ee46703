/*
 * Dismisses a feed item by passing its id to FeedRepo.acknowledgeFeedItem.
 */
package feed.banner

import app.feed.FeedRepo

class DismissFeedItem(
    private val repo: FeedRepo,
) {
    suspend fun dismiss(feedItemId: String) {
        repo.acknowledgeFeedItem(feedItemId)
    }
}
