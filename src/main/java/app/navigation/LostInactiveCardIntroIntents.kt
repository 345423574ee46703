/*
 * Builds a plain explicit intent, with no extras or flags, for the screen class named below.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object LostInactiveCardIntroIntents : ScreenTarget {

    override val className = "io.aldefen.cards.lostInactiveCardIntro.LostInactiveCardIntroActivity"

    fun createIntent(context: Context): Intent = createIntent(context, this)
}
