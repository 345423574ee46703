/*
 * Starts the tutorial activity by its class name from the given context.
 */
package app.bootstrap

import android.content.Context
import android.content.Intent

class TutorialNavigator constructor(
    private val context: Context,
) {
    fun openTutorial() {
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK clears that
        // task's existing activities, so the tutorial becomes its only screen.
        val intent = Intent(Intent.ACTION_VIEW)
            .setClassName(context, TUTORIAL_DESTINATION)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    private companion object {
        const val TUTORIAL_DESTINATION = "io.aldefen.tutorial.TutorialActivity"
    }
}
