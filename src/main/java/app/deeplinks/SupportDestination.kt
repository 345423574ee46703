/*
 * Support deep link that opens only the tutorial screen.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.annotations.RuntimeTypeMarker
import app.navigation.Tutorial
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
@RuntimeTypeMarker
object SupportDestination : DeepLinkNotifiable {
    /**
     * No home intent is added here, unlike the other destinations, so the tutorial is the only
     * screen in the stack.
     */
    override fun buildNotification(context: Context) = TaskStackBuilder.create(context).apply {
        addNextIntent(Tutorial.createIntent(context))
    }
}
