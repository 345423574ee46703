package io.aldefen.challenges

import android.view.View
import android.widget.EditText
import io.aldefen.R
import io.aldefen.challenges.ui.ChallengesActivity
import io.aldefen.challenges.ui.OtpChallengeFragment2
import io.aldefen.challenges.ui.PhoneNumberChallengeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

// Job 8: a user who lost their number proves it is them with their passcode, gives a new number,
// confirms it with the SMS code sent there and lands on Home; the account now has the new number.
@RunWith(RobolectricTestRunner::class)
class LostNumberTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theAccountMovesToANewNumber() {
        val user = server.reachedWithMona("246810").user
        val challenges = lostNumberChallenges("1001234567") as ChallengesActivity
        challenges.findViewById<View>(R.id.enter_pass_code_view).press("246810")
        waitFor("the new-number question") { challenges.shown is PhoneNumberChallengeFragment }
        challenges.findViewById<EditText>(R.id.enterPhoneNumber).setText("1009876543")
        challenges.findViewById<View>(R.id.continue_btn).performClick()
        waitFor("the SMS code question") { challenges.shown is OtpChallengeFragment2 }
        challenges.findViewById<View>(R.id.otp_input_view).type(server.bank.lastOtp("+201009876543")!!)

        assertEquals("io.aldefen.home.HomeActivity", nextTarget("Home"))
        assertEquals("+201009876543", user.e164)
    }
}
