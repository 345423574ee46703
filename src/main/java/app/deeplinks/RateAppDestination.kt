/*
 * Rate-the-app destination that opens an external link instead of an app screen. The stack holds
 * only that view intent.
 */
package app.deeplinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import app.R
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
object RateAppDestination : DeepLinkNotifiable {
    /**
     * The getter always returns true.
     */
    override val enabledFlag: Boolean?
        get() = true

    override fun buildNotification(context: Context): TaskStackBuilder {
        // The URL comes from a string resource and is parsed at the time the stack is built.
        val googlePlayLink = Uri.parse(context.getString(R.string.aldefen_google_play_url))
        return TaskStackBuilder.create(context).apply {
            // This ACTION_VIEW intent is the only entry, so the stack holds no app screen beneath
            // it.
            addNextIntent(Intent(Intent.ACTION_VIEW, googlePlayLink))
        }
    }
}
