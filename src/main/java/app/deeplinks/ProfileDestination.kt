package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.GarlaRo
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
object ProfileDestination : DeepLinkNotifiable {

    override fun buildNotification(context: Context) = TaskStackBuilder.create(context).apply {
        // Used HomeIntents in order to navigate to home if user invokes the back action
        addNextIntent(HomeIntents.createIntent(context))
        // Added last, so the signup queue is the screen that opens, and back leads to home.
        addNextIntent(GarlaRo.createIntent(context))
    }
}
