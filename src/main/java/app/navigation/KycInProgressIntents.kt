/*
 * Builds a plain explicit ACTION_VIEW intent, with no extras or flags, for the screen class named
 * below.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object KycInProgressIntents : ScreenTarget {

    override val className = "io.aldefen.cards.order_card.kyc.KycInProgressActivity"

    fun createIntent(context: Context): Intent =
        createIntent(context, this)
}
