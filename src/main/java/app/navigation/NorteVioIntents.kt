/*
 * Starts the screen by its class name and passes it the phone number whose access was lost.
 */
package app.navigation

import android.content.Context
import android.content.Intent

/**
 * The lost-phone-access screen.
 */
object NorteVioIntents : ScreenTarget {

    override val className = "io.aldefen.lost_access.ui.NorteVioActivity"

    fun createIntent(context: Context, phoneNumber: String): Intent =
        createIntent(context, this).putExtra("PHONE_NUMBER_EXTRA", phoneNumber)
}
