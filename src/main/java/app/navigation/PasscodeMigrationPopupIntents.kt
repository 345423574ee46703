/*
 * Builds a plain explicit ACTION_VIEW intent, with no extras or flags, for the popup class named
 * below.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object PasscodeMigrationPopupIntents: ScreenTarget {
    override val className = "io.aldefen.profile.settings.passcode.ui.PasscodeMigrationPopupActivity"
    fun createIntent(context: Context): Intent {
        return createIntent(context, this)
    }
}
