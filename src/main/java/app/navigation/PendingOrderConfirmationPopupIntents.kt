/*
 * Builds a plain explicit ACTION_VIEW intent for the popup class named below; callers supply only
 * a Context and get no extras or flags.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object PendingOrderConfirmationPopupIntents: ScreenTarget {
    override val className = "io.aldefen.cards.order_card.pendingOrderConfirmation.PendingOrderConfirmationPopupActivity"

    fun createIntent(context: Context): Intent {
        return createIntent(context, this)
    }
}
