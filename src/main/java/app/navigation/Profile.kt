package app.navigation

import android.content.Context
import android.content.Intent

object Profile : ScreenTarget {

    override val className = "io.aldefen.profile.main_profile.ui.ProfileActivity"

    /**
     * startHelp opens the support chat once the profile is shown, at helpDeepLink when one is
     * given. Both extras are always written, because the screen requires the intent to carry
     * extras.
     */
    fun createIntent(
        context: Context,
        startHelp: Boolean = false,
        helpDeepLink: String? = null
    ): Intent {
        return createIntent(context, this)
            .putExtra("EXTRA_START_HELP", startHelp)
            .putExtra("HELP_DEEP_LINK", helpDeepLink)
    }
}
