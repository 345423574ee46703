/*
 * Deep-link destination with no parameters that builds a two-screen back stack: home at the bottom
 * and the pending order confirmation popup on top. Closing the popup returns the user to home.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.PendingOrderConfirmationPopupIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
object HomeDestination2 : DeepLinkNotifiable {

    override fun buildNotification(context: Context): TaskStackBuilder {
        return TaskStackBuilder.create(context)
            .addNextIntent(HomeIntents.createIntent(context))
            .addNextIntent(
                PendingOrderConfirmationPopupIntents.createIntent(context),
            )
    }
}
