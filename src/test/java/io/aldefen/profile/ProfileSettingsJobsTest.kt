/*
 * Robolectric tests of the profile and the settings it opens, run against a StandInServer. Before
 * each test the user is signed in, the session and user are kept, and a device id is stored.
 * settings() reaches the settings screen through the profile's settings card. Several tests change
 * the server's user object or session directly and then check how the app reacts. Native graphics
 * mode lays out text as drawn, which touch() depends on.
 */
package io.aldefen.profile

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.hardware.biometrics.BiometricManager
import app.keystore.IdentityKeyGenerator
import app.keystore.IdentityKeyType
import app.navigation.HomeIntents
import com.freshchat.consumer.sdk.Freshchat
import io.aldefen.R
import io.aldefen.challenges.find
import io.aldefen.challenges.start
import io.aldefen.challenges.started
import io.aldefen.challenges.startedIntent
import io.aldefen.challenges.text
import io.aldefen.challenges.until
import io.aldefen.challenges.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.profileFromHome
import io.aldefen.challenges.touch

/** Jobs 49, 50, 53, 59, 62 and 63: the profile from the feed's avatar, and the settings it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as drawn, so touch() finds each button where the screen shows it
class ProfileSettingsJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User
    /**
     * The session is kept whole because the logout test checks that its access token no longer
     * maps to a session.
     */
    private lateinit var session: Bank.Session

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        session = server.signedInAsMona()
        me = session.user
        app.getSharedPreferences("aldefen-customer", 0).edit().putString("DEVICE_ID_KEY", "device-1").commit()
    }

    @After
    fun stop() = server.stop()

    private fun settings(): Activity {
        profileFromHome().requireViewById<View>(R.id.settingsCard).performClick()
        return started("io.aldefen.profile.settings.ui.SettingsActivity")
    }

    @Test
    fun job49_theFeedsAvatarOpensTheProfileFromTheServer() {
        // The name is changed on the server before Home starts. Seeing the new full name on the
        // profile proves the profile loads it from the server.
        me.firstName = "Mariam"
        val home = start(HomeIntents.createIntent(app))
        // The feed counts as loaded once the balance text "EGP 0" shows up. Only then is the
        // avatar looked up in the view tree.
        waitFor("the feed") { home.text("EGP 0") != null }
        home.window.decorView.find { it.id == R.id.avatar_iv }!!.performClick()
        val profile = started("io.aldefen.profile.main_profile.ui.ProfileActivity")
        waitFor("the profile") { profile.text("Mariam Adel") != null && profile.text("@mona") != null }
    }

    @Test
    fun job50_helpOpensTheSupportChat() {
        // The request count is read before the click, so drop(before) keeps only this click's
        // requests: exactly one, recorded as null.
        val before = Freshchat.getInstance(app).chatRequests.size
        profileFromHome().requireViewById<View>(R.id.helpCard).performClick()
        assertEquals(listOf<String?>(null), Freshchat.getInstance(app).chatRequests.drop(before))
    }

    @Test
    fun job53_aNewNameIsSavedAndShownWhenThePersonalDetailsComeBack() {
        settings().requireViewById<View>(R.id.personal_details_tv).performClick()
        val details = started("io.aldefen.profile.personal_details.list.ui.PersonalDetailsActivity")
        waitFor("the details") { details.text("Mona Adel") != null }
        details.requireViewById<View>(R.id.nameRow).touch()
        val editor = started("io.aldefen.profile.personal_details.name.UpdateNameActivity")
        editor.requireViewById<EditText>(R.id.firstNameEt).setText("Mariam")
        editor.requireViewById<View>(R.id.updateBtn).performClick()
        // The success sheet closes itself and the editor with it.
        until { editor.isFinishing }
        // The user object on the server itself holds the new first name, which shows the update
        // request reached the server.
        assertEquals("Mariam", me.firstName)
        // The details screen opened the editor for result. Handing it RESULT_OK is what makes it
        // show the new name.
        shadowOf(details).receiveResult(shadowOf(details).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        until { details.text("Mariam Adel") != null }
    }

    @Test
    fun job59_fingerprintLoginIsTurnedOff() {
        // Four preconditions for showing the biometric switch: a secure device, a biometric sensor
        // that can authenticate, an owner identity key pair, and BIOMETRIC_STATE set to 1 (on).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        IdentityKeyGenerator.ensureKeyPair(app, IdentityKeyType.OWNER_IDENTITY)
        app.getSharedPreferences("aldefen-customer", 0).edit().putInt("BIOMETRIC_STATE", 1).commit()
        val settings = settings()
        waitFor("the switch") { settings.requireViewById<View>(R.id.biometric_auth_layout).isShown }
        settings.requireViewById<View>(R.id.biometric_auth_switch).performClick()
        // A default of -1 keeps a missing key from looking like the off value 0.
        waitFor("fingerprint login off") { app.getSharedPreferences("aldefen-customer", 0).getInt("BIOMETRIC_STATE", -1) == 0 }
    }

    @Test
    fun job62_logoutEndsTheSessionAndLeadsToTheTutorial() {
        val settings = settings()
        settings.requireViewById<View>(R.id.logout_tv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Not launched: its endless animations would keep this class's native graphics drawing frames.
        val tutorial = startedIntent("io.aldefen.tutorial.TutorialActivity")
        // A new, cleared task: Back does not return the signed-out user to Home, Profile or Settings.
        val cleared = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with both flags ignores any other flags and requires both NEW_TASK and
        // CLEAR_TASK.
        assertEquals(cleared, tutorial.flags and cleared)
        // Logout must have ended the session on the server, not only on the device.
        assertNull(server.bank.sessionFor(session.accessToken))
    }

    @Test
    fun job63_theSocialLinksOpenOutsideTheApp() {
        val settings = settings()
        settings.requireViewById<View>(R.id.facebook_tv).performClick()
        // nextStartedActivity removes each intent as it reads it, so the second assertion sees
        // only the privacy-policy intent.
        assertEquals(app.getString(R.string.facebook_page_url), shadowOf(app).nextStartedActivity.dataString)
        settings.requireViewById<View>(R.id.privacy_policy_tv).performClick()
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(app).nextStartedActivity.dataString)
    }
}
