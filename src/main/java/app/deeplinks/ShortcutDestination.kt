/*
 * Shortcut deep link that opens the pick-up locations screen above home, so back returns to home.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.PickUpLocations
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
object ShortcutDestination : DeepLinkNotifiable {
    override fun buildNotification(context: Context) = TaskStackBuilder.create(context).apply {
        addNextIntent(HomeIntents.createIntent(context))
        addNextIntent(PickUpLocations.createIntent(context))
    }
}
