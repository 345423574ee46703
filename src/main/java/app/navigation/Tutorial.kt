package app.navigation

import android.content.Context
import android.content.Intent

object Tutorial : ScreenTarget {

    override val className = "io.aldefen.tutorial.TutorialActivity"

    // A new, cleared task, as TutorialNavigator.openTutorial starts it: nothing of a signed-in
    // session stays under the tutorial.
    fun createIntent(context: Context): Intent = createIntent(context, this)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}
