/*
 * Referral deep link that builds a three-level back stack of home, profile and the referral
 * screen, with the referral on top. Pressing back from the referral leads to profile, then to
 * home.
 */
package app.deeplinks

import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.navigation.HomeIntents
import app.navigation.Profile
import app.navigation.Referral
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import kotlinx.parcelize.Parcelize

@Parcelize
class MultiStepDestination(private val source: Referral.ReferralSource) : DeepLinkNotifiable {

    override fun buildNotification(context: Context): TaskStackBuilder =
        TaskStackBuilder.create(context).apply {
            // Used HomeIntents in order to navigate to home if user invokes the back action
            addNextIntent(HomeIntents.createIntent(context))
            addNextIntent(Profile.createIntent(context))
            // The source from the constructor is passed through unchanged, and Parcelize carries
            // it along when the destination is parcelled.
            addNextIntent(Referral.createIntent(context, source = source))
        }
}
