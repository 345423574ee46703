/*
 * Exposes a Java-callable static initialize hook that takes the Application.
 */
package app.bootstrap

import android.app.Application

object CrashlyticsInitializer {
    // Performs no setup.
    @JvmStatic
    fun initialize(application: Application) = Unit
}
