/*
 * Builds an intent for the class named below that starts in a new task and carries an optional
 * deep link.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import io.aldefen.actions.deeplinks.DeepLinkNotifiable

object LockIntents : ScreenTarget {

    override val className = "io.aldefen.lock_screen.LockActivity"

    fun createIntent(
            context: Context,
            deepLink: DeepLinkNotifiable? = null
    ): Intent {
        // setFlags replaces any existing flags, and the extra is written even when deepLink is
        // null.
        return createIntent(context, this)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(
                        "EXTRA_NEXT_DESTINATION_DEEP_LINK",
                        deepLink
                )
    }

}
