/*
 * Opens card onboarding above home for a deep link and forwards the onboarding source held by the
 * destination. Because it is a data class, two destinations with the same source compare as equal.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.navigation.CardOnboarding
import app.navigation.HomeIntents
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderCardDestination(private val source: CardOnboarding.CardOnboardingSource) : DeepLinkNotifiable {

    override fun buildNotification(context: Context): TaskStackBuilder =
        TaskStackBuilder.create(context).apply {
            addNextIntent(HomeIntents.createIntent(context))
            // Added last, so card onboarding is the screen shown first, and back leads to home.
            addNextIntent(
                CardOnboarding.createIntent(
                    context,
                    source,
                ),
            )
        }
}
