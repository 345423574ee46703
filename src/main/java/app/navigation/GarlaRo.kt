/*
 * Opens the screen by class name alone; createIntent here adds no extras to the intent.
 */
package app.navigation

import android.content.Context
import android.content.Intent

/**
 * The sign-up queue screen.
 */
object GarlaRo : ScreenTarget {

    override val className = "io.aldefen.signup_queue.GarlaRoActivity"

    fun createIntent(context: Context): Intent = createIntent(context, this)
}
