/*
 * Builds an explicit intent for the details screen class named below, carrying the given FeedItem
 * as its only extra under a fixed key.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.label.FeedItem

object P2PRequestDetailsIntents : ScreenTarget {
    override val className = "io.aldefen.transaction_details.p2p_request_details.ui.P2PRequestDetailsActivity"

    fun createIntent(context: Context, p2PRequestViewEntity: FeedItem): Intent {
        return createIntent(context, this)
            .putExtra("P2P_VIEW_ENTITY_EXTRA", p2PRequestViewEntity)
    }
}
