/*
 * Builds an explicit intent for the class named below; by default the screen starts in a fresh,
 * cleared task.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object PhoneIntents : ScreenTarget {

    override val className = "io.aldefen.phonenumber.PhoneActivity"

    fun createIntent(context: Context, clearTask: Boolean = true): Intent {
        val intent = createIntent(context, this)
        if (clearTask) {
            // Assigning the flags overwrites any existing ones rather than adding to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        return intent
    }
}
