/*
 * Deep link to one P2P request, identified by the feed item id the destination is built with. It
 * stacks home below the request details screen, and Parcelize keeps the id so the stack can be
 * rebuilt later.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.label.FeedItem
import app.navigation.HomeIntents
import app.navigation.P2PRequestDetailsIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
data class P2PRequestDetailsDestination(private val p2PRequestId: FeedItem.FeedItemId) : DeepLinkNotifiable {

    override fun buildNotification(context: Context) = TaskStackBuilder.create(context).apply {
        // When the user presses back, they should be taken to `HomeScreen`.
        addNextIntent(HomeIntents.createIntent(context))
        // The id is passed through unchanged, so whichever request the destination was created for
        // is the one shown.
        addNextIntent(
            P2PRequestDetailsIntents.createIntent(
                context,
                p2PRequestId,
            ),
        )
    }
}
