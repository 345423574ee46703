package app.navigation

import android.content.Context
import android.content.Intent

object Tutorial : ScreenTarget {

    override val className = "io.aldefen.tutorial.TutorialActivity"

    fun createIntent(context: Context): Intent = createIntent(context, this)
}
