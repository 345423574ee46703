/*
 * Drives the profile screens under Robolectric and checks the StandInServer's user record
 * afterwards: name and username editing, the fees and limits lists, personal details, the home
 * address, passcode change and upgrade, and the mobile-number change. Before each test, signedIn
 * signs in, makes sure the device identity key exists and stores a device id. Most tests then wait
 * with homeLoaded before opening a screen by class name through screen(). The screens that follow
 * are taken with next or nextTarget, passcodes are typed with press on the EnterPassCodeView, and
 * results between screens are handed over by hand.
 */
package io.aldefen.profile

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import app.keystore.IdentityKeyGenerator
import app.keystore.IdentityKeyType
import app.navigation.HomeIntents
import io.aldefen.R
import app.models.ui.PhoneUiModel
import app.models.ui.ProfileUiModel
import io.aldefen.challenges.find
import io.aldefen.challenges.next
import io.aldefen.challenges.nextTarget
import io.aldefen.challenges.press
import io.aldefen.challenges.start
import io.aldefen.challenges.started
import io.aldefen.challenges.text
import io.aldefen.challenges.type
import io.aldefen.challenges.until
import io.aldefen.challenges.waitFor
import io.aldefen.ui_widgets.widget.EnterPassCodeView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import passcode.CurrentPassCodeIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.homeLoaded
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.shows
import io.aldefen.challenges.touch

/** Jobs 49-63: the profile, personal details, security and settings of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as drawn, so touch() finds each button where the screen shows it
class ProfileJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own server, which stop shuts
     * down.
     */
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
        IdentityKeyGenerator.ensureKeyPair(app, IdentityKeyType.DEVICE_IDENTITY)
        // The device id is written with commit, which is synchronous, so it is stored before any
        // screen reads it.
        app.getSharedPreferences("aldefen-customer", 0).edit().putString("DEVICE_ID_KEY", "device-1").commit()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aBlankNameShowsTheRequiredFieldAndSendsNothing() {
        homeLoaded()
        // The extras prefill the form with the current first and last names.
        val screen = start(screen("personal_details.name.UpdateNameActivity").putExtra("FIRST_NAME_KEY", "Mona").putExtra("LAST_NAME_KEY", "Adel"))
        // A last name of spaces only counts as blank.
        screen.field(R.id.lastNameEt).setText("  ")
        screen.requireViewById<View>(R.id.updateBtn).performClick()
        waitFor("the error") { screen.text(app.getString(R.string.last_name_required)) != null }
        // The server's last name is unchanged, so nothing was sent.
        assertEquals("Adel", me.lastName)
    }

    @Test
    fun job54_theNewUsernameIsSavedOnTheServer() {
        homeLoaded()
        val screen = start(screen("personal_details.username.UpdateUsernameActivity").putExtra("TAG_EXTRA", "@mona"))
        // The server ends up with "mona2": the leading @ typed in the field is not part of the
        // saved username.
        screen.field(R.id.input).setText("@mona2")
        screen.requireViewById<View>(R.id.button).performClick()
        waitFor("the username saved") { me.username == "mona2" }
        // The success sheet closes the screen.
        until { screen.isFinishing }
    }

    @Test
    fun aTakenUsernameShowsTheServersMessage() {
        homeLoaded()
        // Registering "ali" makes "@ali" taken.
        server.bank.registerUser("1001234568", "Ali", "Samir", "ali")
        val screen = start(screen("personal_details.username.UpdateUsernameActivity").putExtra("TAG_EXTRA", "@mona"))
        screen.field(R.id.input).setText("@ali")
        screen.requireViewById<View>(R.id.button).performClick()
        waitFor("the error") { screen.shows("This username is taken") }
        // The refused change leaves the username "mona".
        assertEquals("mona", me.username)
    }

    @Test
    fun job60_theFeesOfTheAccountAreListed() {
        homeLoaded()
        val screen = start(screen("fees.FeesDetailsActivity"))
        // Both the fee's name and its amount have to appear.
        waitFor("the fees") { screen.text("ATM withdrawal") != null && screen.text("EGP 5") != null }
    }

    @Test
    fun job61_theLimitsOfTheAccountAreListed() {
        homeLoaded()
        val screen = start(screen("limits.LimitsDetailsActivity"))
        // The test only requires that some limit row is listed.
        waitFor("the limits") { screen.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.limitsRecycler).adapter!!.itemCount > 0 }
    }

    @Test
    fun job52_personalDetailsShowTheProfileAndOpenTheNameEditor() {
        homeLoaded()
        val screen = personalDetails()
        // Both texts come from the ProfileUiModel passed in the extra.
        waitFor("the profile") { screen.text("Mona Adel") != null && screen.text("@mona") != null }
        screen.requireViewById<View>(R.id.nameRow).touch()
        // nextTarget reads the class the next started intent points at, without starting it.
        assertEquals("io.aldefen.profile.personal_details.name.UpdateNameActivity", nextTarget("the name editor"))
        // The row bound as passCodeRow opens the number change, and says so.
        screen.text("Change mobile number")!!.touch()
        assertEquals("io.aldefen.profile.settings.passcode.ui.PassCodeActivity", nextTarget("the number change's passcode"))
    }

    @Test
    fun job55_theHomeAddressIsChosenFromTheCountrysCitiesAndSaved() {
        homeLoaded()
        val screen = start(screen("personal_details.address.ui.UpdateAddressActivity"))
        // A click listener on cityEt shows the city list has loaded.
        waitFor("the cities") { screen.requireViewById<View>(R.id.cityEt).hasOnClickListeners() }
        screen.requireViewById<View>(R.id.cityEt).performClick()
        val cities = next("the city picker")
        // The search "giz" narrows the list until Giza appears.
        cities.requireViewById<EditText>(R.id.searchInput).setText("giz")
        waitFor("Giza") { cities.text("Giza") != null }
        cities.text("Giza")!!.performClick()
        // The picker's result is delivered back to the address screen by hand, together with the
        // intent it was started with.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(cities).resultIntent)
        // The areas depend on the chosen city, so they load only after the result is delivered.
        waitFor("the areas") { screen.requireViewById<View>(R.id.areaEt).hasOnClickListeners() }
        screen.requireViewById<View>(R.id.areaEt).performClick()
        val areas = next("the area picker")
        areas.text("Dokki")!!.performClick()
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(areas).resultIntent)
        screen.field(R.id.countryEt).setText(app.getString(R.string.countryEgypt))
        screen.field(R.id.addressEt).setText("12 Nile Street")
        screen.field(R.id.buildingNumberEt).setText("7")
        screen.requireViewById<View>(R.id.updateBtn).performClick()
        // The server's profile JSON must contain both the street and the chosen area.
        waitFor("the address saved") { server.profile.profileJson(me).toString().contains("12 Nile Street") }
        assertTrue(server.profile.profileJson(me).toString().contains("Dokki"))
        // The success sheet closes the screen.
        until { screen.isFinishing }
    }

    @Test
    fun job56_thePasscodeIsChangedAfterTheCurrentOneIsChecked() {
        homeLoaded()
        // The flow has three screens: the current passcode "123456", a new one, then the same new
        // one again to confirm.
        start(passCode(CurrentPassCodeIntent.PassCodeChange.ChangeType.PASS_CODE)).passcodeView().press("123456")
        next("the new passcode").passcodeView().press("135790")
        val confirmation = next("the confirmation")
        confirmation.passcodeView().press("135790")
        waitFor("the passcode changed") { me.passcode == "135790" }
        // The success sheet closes the confirmation screen.
        until { confirmation.isFinishing }
    }

    @Test
    fun aWrongCurrentPasscodeShowsTheServersMessageAndGoesNoFurther() {
        homeLoaded()
        val screen = start(passCode(CurrentPassCodeIntent.PassCodeChange.ChangeType.PASS_CODE))
        screen.passcodeView().press("654321")
        waitFor("the error") { screen.shows("The passcode is not correct") }
        // No next screen may start after a refused current passcode.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aConfirmationThatDiffersIsRefused() {
        homeLoaded()
        start(passCode(CurrentPassCodeIntent.PassCodeChange.ChangeType.PASS_CODE)).passcodeView().press("123456")
        next("the new passcode").passcodeView().press("135790")
        val confirm = next("the confirmation")
        // "135791" differs from the "135790" typed just before, so the change is refused.
        confirm.passcodeView().press("135791")
        waitFor("the error") { confirm.shows(app.getString(R.string.error_passcode_mismatch)) }
        assertEquals("123456", me.passcode)
    }

    @Test
    fun job57_homeAsksForTheUpgradeOfAFourDigitPasscodeToSixDigits() {
        // A four-digit passcode is what makes Home start the migration popup.
        me.passcode = "2468"
        start(HomeIntents.createIntent(app))
        val popup = started("io.aldefen.profile.settings.passcode.ui.PasscodeMigrationPopupActivity")
        popup.requireViewById<View>(R.id.btnContinue).touch()
        // The upgrade asks for the old four-digit passcode before the new six-digit one and its
        // confirmation.
        next("the current passcode").passcodeView().press("2468")
        next("the new passcode").passcodeView().press("135790")
        next("the confirmation").passcodeView().press("135790")
        waitFor("the passcode upgraded") { me.passcode == "135790" }
        // The success sheet opens Home again.
        assertEquals(HomeIntents.className, nextTarget("home"))
    }

    @Test
    fun job58_theMobileNumberIsChangedWithTheCodeSentToIt() {
        homeLoaded()
        val details = personalDetails()
        details.requireViewById<View>(R.id.passCodeRow).performClick()
        next("the passcode").passcodeView().press("123456")
        val enter = next("the new number")
        enter.field(R.id.phone_et).setText("1009876543")
        enter.requireViewById<View>(R.id.continue_btn).performClick()
        val confirm = next("the code")
        // The code typed is the last one the server sent to the new number, with the "+20" prefix.
        confirm.requireViewById<View>(R.id.otp_input_view).type(server.bank.lastOtp("+201009876543")!!)
        // The number is stored on the server without that prefix.
        waitFor("the number changed") { me.phone == "1009876543" }
        // The success sheet closes the code screen; personal details, back in front, read the cached profile again.
        until { confirm.isFinishing }
        // Pausing and resuming by hand makes personal details, back in front, reload the profile.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(details); callActivityOnResume(details) }
        // The refreshed screen shows the number as "201009876543", with the country code prepended
        // and no plus sign.
        waitFor("the new number shown") { details.requireViewById<TextView>(R.id.phoneTv).text.toString() == "201009876543" }
    }

    /** Personal details, opened with the profile the profile screen passes them. */
    private fun personalDetails() = start(screen("personal_details.list.ui.PersonalDetailsActivity").putExtra("PROFILE_EXTRA",
        ProfileUiModel(me.id, "Mona", "Adel", "Mona Adel", "MA", "mona", null, PhoneUiModel("20", "1001234567"), null, null, true, null)))

    /**
     * CHANGE_EXTRA selects which change the passcode screen leads to.
     */
    private fun passCode(change: CurrentPassCodeIntent.PassCodeChange.ChangeType) =
        screen("settings.passcode.ui.PassCodeActivity").putExtra("CHANGE_EXTRA", change)

    /**
     * This returns the first EnterPassCodeView in the window and fails the test if there is none.
     */
    private fun Activity.passcodeView(): View = window.decorView.find { it is EnterPassCodeView }!!

    /**
     * Screen names are given relative to the io.aldefen.profile package.
     */
    private fun screen(name: String) = Intent().setClassName(app, "io.aldefen.profile.$name")

    private fun Activity.field(id: Int) = requireViewById<EditText>(id)

    /** Whether the window holds [text] anywhere, an alert included. */}
