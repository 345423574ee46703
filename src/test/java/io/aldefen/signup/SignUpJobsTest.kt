package io.aldefen.signup

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.aldefen.R
import io.aldefen.challenges.tokenStore
import io.aldefen.challenges.waitFor
import io.aldefen.phonenumber.PhoneActivity
import io.aldefen.ui_widgets.widget.PinView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import io.aldefen.challenges.shows
import io.aldefen.challenges.press

// Jobs 2, 3 and 4: a new number on the phone screen signs up through passcode, SMS code, name and
// username against the stand-in server; wrong entries show their errors.
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application

    @Before
    fun serve() {
        System.setProperty("aldefen.server.url", server.url.trimEnd('/'))
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun stop() = server.stop()

    /** The phone screen with [number] submitted; the SignUpActivity it opens, if it opens one. */
    private fun submitPhone(number: String): Pair<PhoneActivity, Activity?> {
        val phone = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
        phone.findViewById<EditText>(R.id.phone_edit_text).setText(number)
        phone.findViewById<View>(R.id.loading_button).performClick()
        var next: android.content.Intent? = null
        waitFor("the phone screen to answer") {
            next = shadowOf(phone).nextStartedActivity
            next != null || phone.findViewById<TextView>(R.id.error_text).text.isNotEmpty()
        }
        return phone to next?.let { Robolectric.buildActivity(SignUpActivity::class.java, it).setup().get() }
    }

    private fun Activity.pin(): EditText = findViewById<PinView>(R.id.otp_input_view).let { it.getChildAt(it.childCount - 1) as EditText }

    /** From the phone screen through passcode, SMS code and name to the username step. */
    private fun toUsernameStep(number: String, e164: String): Activity {
        val signUp = submitPhone(number).second!!
        signUp.window.decorView.press("135790")
        waitFor("the SMS code step") { signUp.findViewById<View>(R.id.otp_input_view) != null }
        signUp.pin().setText(server.bank.lastOtp(e164)!!)
        waitFor("the name step") { signUp.findViewById<View>(R.id.first_name_input) != null }
        signUp.findViewById<EditText>(R.id.first_name_input).setText("Laila")
        signUp.findViewById<EditText>(R.id.last_name_input).setText("Hassan")
        signUp.findViewById<View>(R.id.continue_btn).performClick()
        waitFor("the username step") { signUp.findViewById<View>(R.id.username_et) != null }
        return signUp
    }

    @Test
    fun aNewNumberSignsUpThroughEveryStep() {
        val signUp = toUsernameStep("1001234567", "+201001234567")
        signUp.findViewById<EditText>(R.id.username_et).setText("laila")
        signUp.findViewById<View>(R.id.continue_btn).performClick()
        waitFor("the tokens") { tokenStore(app).accessToken != null }

        val user = server.bank.userByPhone("+201001234567")
        assertNotNull(user)
        assertEquals("Laila" to "laila", user!!.firstName to user.username)
        assertEquals("135790", user.passcode)
        assertTrue(server.bank.sessions.any { it.user == user && it.accessToken == tokenStore(app).accessToken })
    }

    @Test
    fun anInvalidNumberAWrongCodeAndATakenUsernameShowTheirErrors() {
        val (phone, none) = submitPhone("12")
        assertNull(none)
        assertEquals(phone.getString(R.string.dismissed_title), phone.findViewById<TextView>(R.id.error_text).text.toString())

        server.bank.registerUser("1009999999", "Omar", "Said", "omar")
        val signUp = submitPhone("1001234567").second!!
        signUp.window.decorView.press("135790")
        waitFor("the SMS code step") { signUp.findViewById<View>(R.id.otp_input_view) != null }
        val code = server.bank.lastOtp("+201001234567")!!
        signUp.pin().setText(if (code == "000000") "111111" else "000000")
        waitFor("the wrong code's message") { signUp.shows("The code you entered is wrong") }
        assertNull(signUp.findViewById<View>(R.id.first_name_input))

        val again = toUsernameStep("1001234568", "+201001234568")
        again.findViewById<EditText>(R.id.username_et).setText("omar")
        again.findViewById<View>(R.id.continue_btn).performClick()
        waitFor("the taken username's message") { again.shows("This username is taken") }
        assertNull(server.bank.userByPhone("+201001234568"))

        // The field stays for another name, which the same Continue sends.
        val field = again.findViewById<EditText>(R.id.username_et)
        assertTrue(field.isShown && field.isEnabled)
        field.setText("omar2")
        again.findViewById<View>(R.id.continue_btn).performClick()
        waitFor("the tokens") { tokenStore(app).accessToken != null }
        assertEquals("omar2", server.bank.userByPhone("+201001234568")?.username)
    }
}
