/*
 * Payment deep link that builds two home intents, so the payment section sits on top of a plain
 * home entry.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.label.HomeSection
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
object PaymentDestination : DeepLinkNotifiable {
    override fun buildNotification(context: Context) = TaskStackBuilder.create(context).apply {
        addNextIntent(HomeIntents.createIntent(context))
        // This home intent takes HomeSection.PAYMENT; the plain home intent added before it sits
        // underneath.
        addNextIntent(HomeIntents.createIntent(context, HomeSection.PAYMENT))
    }
}
