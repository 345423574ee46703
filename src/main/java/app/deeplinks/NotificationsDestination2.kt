/*
 * Deep-link destination with no parameters that opens the spending breakdown screen above home.
 * Pressing back from the breakdown returns to home rather than leaving the app.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.SpendingBreakdown
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
object NotificationsDestination2 : DeepLinkNotifiable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        // Intents stack in the order they are added, so the last one is the screen shown.
        return TaskStackBuilder.create(context)
            .addNextIntent(HomeIntents.createIntent(context))
            .addNextIntent(
                SpendingBreakdown.createIntent(context),
            )
    }
}
