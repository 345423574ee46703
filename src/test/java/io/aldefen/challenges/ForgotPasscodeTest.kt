package io.aldefen.challenges

import android.view.View
import android.widget.EditText
import io.aldefen.R
import io.aldefen.challenges.ui.ChallengesActivity
import io.aldefen.challenges.ui.GenericChallengeFragment
import io.aldefen.challenges.ui.OtpChallengeFragment2
import io.aldefen.challenges.ui.PassCodeFragment
import io.aldefen.challenges.ui.PhoneNumberChallengeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

// Job 7: asked for the passcode it forgot (the passcode question of the lost-number flow offers
// "forgot"), the user gives their username, sets a new passcode, finishes the flow and lands on
// Home; the server now knows the new passcode.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as drawn, so touch() finds each button where the screen shows it
class ForgotPasscodeTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theUsernameLetsAForgottenPasscodeBeReplaced() {
        val user = server.reachedWithMona("246810").user
        val challenges = lostNumberChallenges("1001234567")
        waitShown { challenges.text("Forgot your passcode?") }.touch()

        val forgot = next("the forgot-passcode challenges") as ChallengesActivity
        assertEquals(true, forgot.shown is GenericChallengeFragment)
        forgot.findViewById<EditText>(R.id.emailValue).setText("mona")
        forgot.findViewById<View>(R.id.continue_btn).performClick()
        waitFor("the new passcode") { forgot.shown is PassCodeFragment }
        forgot.findViewById<View>(R.id.enterPassCodeView).press("135790")
        waitFor("the new-number question") { forgot.shown is PhoneNumberChallengeFragment }
        forgot.findViewById<EditText>(R.id.enterPhoneNumber).setText("1009876543")
        forgot.findViewById<View>(R.id.continue_btn).performClick()
        waitFor("the SMS code question") { forgot.shown is OtpChallengeFragment2 }
        forgot.findViewById<View>(R.id.otp_input_view).type(server.bank.lastOtp("+201009876543")!!)

        assertEquals("io.aldefen.home.HomeActivity", nextTarget("Home"))
        assertEquals("135790", user.passcode)
    }
}
