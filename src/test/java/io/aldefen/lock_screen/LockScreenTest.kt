/*
 * Signs a user in on the device, starts the splash screen and enters passcodes on the lock screen
 * that follows. Two wrong passcodes come first, then the right one, after which Home must be the
 * next screen started.
 */
package io.aldefen.lock_screen

import android.view.View
import android.widget.TextView
import io.aldefen.R
import io.aldefen.app.ui.SplashActivity
import io.aldefen.challenges.next
import io.aldefen.challenges.nextTarget
import io.aldefen.challenges.press
import io.aldefen.challenges.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer
import io.aldefen.challenges.reachedWithMona
import io.aldefen.challenges.signInOnDevice

// Job 9: started with a session, the app asks for the passcode, which the server checks in a signed
// request; each wrong one counts down the attempts left and the right one opens Home.
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aWrongPasscodeCountsDownAndTheRightOneOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        signInOnDevice(app, server.reachedWithMona("246810"))

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val lock = next("the lock screen") as LockActivity
        val error = lock.findViewById<TextView>(R.id.errorTv)
        fun enter(code: String) = lock.findViewById<View>(R.id.passcode_layout).press(code)
        waitFor("the passcode field") { lock.findViewById<View>(R.id.passcode_layout).visibility == View.VISIBLE }

        enter("111111")
        // The first refusal is awaited through the stored failure count,
        // API_UNLOCKING_FAILED_ATTEMPTS, reaching 1, not through the screen.
        waitFor("the first refusal") { app.getSharedPreferences("aldefen-customer", 0).getInt("API_UNLOCKING_FAILED_ATTEMPTS", 0) == 1 }
        enter("222222")
        // The second refusal is awaited on screen, and its error must count the attempts left down
        // to 2.
        waitFor("the second refusal") { error.visibility == View.VISIBLE }
        assertEquals("Wrong passcode. 2 attempts left", error.text.toString())

        // The right passcode, as given to reachedWithMona above.
        enter("246810")
        assertEquals("io.aldefen.home.HomeActivity", nextTarget("Home"))
    }
}
