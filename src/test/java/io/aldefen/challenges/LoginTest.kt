package io.aldefen.challenges

import android.view.View
import android.widget.EditText
import io.aldefen.R
import io.aldefen.challenges.ui.ChallengesActivity
import io.aldefen.challenges.ui.EnterPassCodeChallengeFragment
import io.aldefen.challenges.ui.OtpChallengeFragment2
import io.aldefen.phonenumber.PhoneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

// Job 6: on a fresh install, a user who signed up logs in with their number, the SMS code the
// server sends and their passcode, and lands on Home.
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aKnownNumberLogsInThroughTheServersChallenges() {
        // Registers the user whose number and passcode the steps below enter.
        server.reachedWithMona("246810")
        val phone = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
        phone.findViewById<EditText>(R.id.phone_edit_text).setText("1001234567")
        phone.findViewById<View>(R.id.loading_button).performClick()

        val challenges = next("the challenges") as ChallengesActivity
        assertTrue(challenges.shown is OtpChallengeFragment2)
        // The code comes from the server's own record for the entered number, written with its
        // prefix, so it is whatever the server last sent there.
        challenges.findViewById<View>(R.id.otp_input_view).type(server.bank.lastOtp("+201001234567")!!)
        waitFor("the passcode question") { challenges.shown is EnterPassCodeChallengeFragment }
        challenges.findViewById<View>(R.id.enter_pass_code_view).press("246810")

        assertEquals("io.aldefen.home.HomeActivity", nextTarget("Home"))
    }
}
