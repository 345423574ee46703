/*
 * Starts SplashActivity with no stored session, or with an incomplete one, and checks that the
 * first activity it starts is the tutorial. Each test first writes its keys into the app's
 * preferences file.
 */
package io.aldefen.app

import android.content.Context
import android.os.Looper
import io.aldefen.app.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Job 1, the start: with no session Splash opens the tutorial.
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs the activity up to resumed and drains the main looper so posted navigation happens. It
     * then returns the class name of the first activity started, or null if none was.
     */
    private fun startSplash(): String? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    private fun storeSession(vararg keys: Pair<String, String>) {
        val prefs = app.getSharedPreferences("aldefen-customer", Context.MODE_PRIVATE).edit()
        keys.forEach { (key, value) -> prefs.putString(key, value) }
        // commit writes at once, so Splash reads these values when it starts.
        prefs.commit()
    }

    @Test
    fun withNoSessionSplashOpensTheTutorial() {
        assertEquals("io.aldefen.tutorial.TutorialActivity", startSplash())
    }

    @Test
    fun aTokenWithoutDeviceAndUserIdsIsNoSession() {
        // A refresh token and a user id, but no access token or device id; the test expects Splash
        // to treat this as no session.
        storeSession("REFRESH_TOKEN_KEY" to "refresh", "USER_ID" to "user-1")
        assertEquals("io.aldefen.tutorial.TutorialActivity", startSplash())
    }
}
