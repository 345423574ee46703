package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.Profile
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
object ReceiptDestination : DeepLinkNotifiable {

    override fun buildNotification(context: Context) = TaskStackBuilder.create(context).apply {
        // Used HomeIntents in order to navigate to home if user invokes the back action
        addNextIntent(HomeIntents.createIntent(context))
        // The last intent is the visible screen, so profile opens first, with home under it.
        addNextIntent(Profile.createIntent(context))
    }
}
