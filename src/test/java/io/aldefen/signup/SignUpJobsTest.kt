/*
 * Signs up new numbers through the phone, passcode, SMS-code, name and username steps, and checks
 * both the screens and the records of a server started for each test. Before each test, the
 * aldefen.server.url property is pointed at that server. The shared helpers submitPhone and
 * toUsernameStep bring a sign-up activity to the step a test starts from.
 */
package io.aldefen.signup

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.aldefen.R
import io.aldefen.challenges.tokenStore
import io.aldefen.challenges.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer
import io.aldefen.challenges.shows
import io.aldefen.challenges.press
import io.aldefen.challenges.pin
import io.aldefen.challenges.submitPhone
import io.aldefen.challenges.toUsernameStep

// Jobs 2, 3 and 4: a new number on the phone screen signs up through passcode, SMS code, name and
// username against the stand-in server; wrong entries show their errors.
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application

    @Before
    fun serve() {
        // The trailing slash is trimmed before the URL becomes the aldefen.server.url system
        // property, which is set before any screen of the test is started.
        System.setProperty("aldefen.server.url", server.url.trimEnd('/'))
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aNewNumberSignsUpThroughEveryStep() {
        val signUp = server.toUsernameStep("1001234567")
        signUp.findViewById<EditText>(R.id.username_et).setText("laila")
        signUp.findViewById<View>(R.id.continue_btn).performClick()
        // Success is read from the token store: the username step ends once an access token has
        // been saved.
        waitFor("the tokens") { tokenStore(app).accessToken != null }

        // The user is looked up as +20 followed by the typed number, the form in which the server
        // records phones.
        val user = server.bank.userByPhone("+201001234567")
        assertNotNull(user)
        assertEquals("Laila" to "laila", user!!.firstName to user.username)
        // The passcode on the record must be the one entered during the steps, and the session's
        // access token must match the one the app stored.
        assertEquals("135790", user.passcode)
        assertTrue(server.bank.sessions.any { it.user == user && it.accessToken == tokenStore(app).accessToken })
    }

    @Test
    fun anInvalidNumberAWrongCodeAndATakenUsernameShowTheirErrors() {
        // A two-digit number yields no sign-up activity (the second value is null), and the phone
        // screen shows the dismissed_title text as its error.
        val (phone, none) = submitPhone("12")
        assertNull(none)
        assertEquals(phone.getString(R.string.dismissed_title), phone.findViewById<TextView>(R.id.error_text).text.toString())

        server.bank.registerUser("1009999999", "Omar", "Said", "omar")
        val signUp = submitPhone("1001234567").second!!
        signUp.window.decorView.press("135790")
        waitFor("the SMS code step") { signUp.findViewById<View>(R.id.otp_input_view) != null }
        val code = server.bank.lastOtp("+201001234567")!!
        // Enters a code other than the real one: 111111 if the real code is 000000, else 000000,
        // so the entry is always wrong.
        signUp.pin().setText(if (code == "000000") "111111" else "000000")
        waitFor("the wrong code's message") { signUp.shows("The code you entered is wrong") }
        // No first-name field means the flow stayed at the code step.
        assertNull(signUp.findViewById<View>(R.id.first_name_input))

        val again = server.toUsernameStep("1001234568")
        again.findViewById<EditText>(R.id.username_et).setText("omar")
        again.findViewById<View>(R.id.continue_btn).performClick()
        waitFor("the taken username's message") { again.shows("This username is taken") }
        // A taken username creates no user for the new number.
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
