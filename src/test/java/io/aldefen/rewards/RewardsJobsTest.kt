/*
 * Drives the rewards list, the reward-details sheet, the referral screen and referral-code entry
 * through their activities under Robolectric, while the same server object is both given state
 * (posted payments, referrals, activations) and asked what the app did with it. Each test gets a
 * new server when JUnit builds the test instance, signs in the user held in me before it runs, and
 * stops the server after it. The private helpers do three jobs: find a list row by its visible
 * text and climb to the RecyclerView's direct child, return the newest details sheet once its view
 * exists, and type and submit a referral code.
 */
package io.aldefen.rewards

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ListRewardsIntents
import app.navigation.Referral
import io.aldefen.challenges.find
import io.aldefen.challenges.profileFromHome
import io.aldefen.challenges.signedUp
import io.aldefen.challenges.started
import io.aldefen.challenges.touch
import io.aldefen.challenges.text
import io.aldefen.challenges.start
import io.aldefen.challenges.until
import com.google.android.material.textfield.TextInputLayout
import io.aldefen.R
import io.aldefen.profile.referralCode.ui.EnterReferralCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rewards.details.RewardDetailsFragment
import standin.server.Bank
import standin.server.E5
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona

/** Jobs 44 to 46: rewards and referral as a signed-in user reaches them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RewardsJobsTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts its own server here,
     * and stop() ends it after the test.
     */
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        // The signed-in user whose reward states, referral code and referrer the tests check on
        // the server.
        me = server.signedInAsMona().user
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job44_aRewardIsSwitchedOnAndAnotherUnlocksWhenItsRuleIsMet() {
        val rewards = start(ListRewardsIntents.createIntent(app)) as FragmentActivity
        rewards.row("Bean Bar").performClick()
        // Clicking the row opens the details sheet, and details_button is its activation control.
        // It is pressed only after sheet() has found the sheet with a created view.
        rewards.sheet().requireView().findViewById<View>(R.id.details_button).performClick()
        until { rewards.text("Bean Bar", R.id.message) }
        // The server, not the screen, confirms the activation: coffee-10's state for me must now
        // be ACTIVE.
        assertEquals("ACTIVE", server.rewards.state(me, "coffee-10"))

        // groceries-5 starts LOCKED, and the three payments below are what the test expects to
        // meet its rule.
        assertEquals("LOCKED", server.rewards.state(me, "groceries-5"))
        // it runs 0, 1, 2, so the amounts are -20 * E5, -21 * E5 and -22 * E5, 63 * E5 in all,
        // labelled Card payment 0 to 2.
        repeat(3) { server.bank.post(me, -(it + 20) * E5, "Card payment $it") }
        // A new rewards activity is started so the list is loaded again after the payments.
        val again = start(ListRewardsIntents.createIntent(app)) as FragmentActivity
        again.row("Fresh Market").performClick()
        // The unlock is read from the sheet: its details_button becomes VISIBLE, unlike the GONE
        // button of a locked reward in the next test.
        until { again.sheet().view?.findViewById<View>(R.id.details_button)?.visibility == View.VISIBLE }
    }

    @Test
    fun aLockedRewardOffersNoActivation() {
        val rewards = start(ListRewardsIntents.createIntent(app)) as FragmentActivity
        rewards.row("SkyGo").performClick()
        val sheet = rewards.sheet()
        // Waiting for the progress label first means the button's visibility is read only after
        // the sheet has shown this reward.
        until { sheet.view?.findViewById<TextView>(R.id.details_label)?.text == "EGP 0 of EGP 1000 spent" }
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.details_button).visibility)
    }

    @Test
    fun aRewardSwitchedOnElsewhereShowsTheServersError() {
        val rewards = start(ListRewardsIntents.createIntent(app)) as FragmentActivity
        rewards.row("Bean Bar").performClick()
        // Activating on the server after the sheet opened but before the click makes the app's own
        // activation the second one, whose error the screen must show.
        server.rewards.activate(me, "coffee-10")
        rewards.sheet().requireView().findViewById<View>(R.id.details_button).performClick()
        // The message is searched for in the whole window, not only in the sheet.
        until { rewards.window.decorView.find { it is TextView && it.text == "This reward is already active" } != null }
    }

    @Test
    fun job45_aFriendWhoJoinsWithMyCodeShowsInTheReferralsAndTheCodeIsShared() {
        val ali = server.bank.registerUser("1001234568", "Ali", "Samir", "ali").user
        server.rewards.addReferral(ali, me.referralCode)
        val sara = server.bank.registerUser("1001234569", "Sara", "Nabil", "sara").user
        server.rewards.addReferral(sara, me.referralCode)
        // Both friends joined with my code but only Sara then pays, and the referral screen is
        // expected to count one of the two as pending.
        server.bank.post(sara, -10 * E5, "Card payment")

        val referral = start(Referral.createIntent(app, source = Referral.ReferralSource.PROFILE))
        until { referral.text("See all referrals (1 pending)", R.id.showAllTv) }
        referral.findViewById<View>(R.id.inviteFriendBtn).performClick()
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser intent does. That
        // inner intent must be ACTION_SEND, and its text must contain my code.
        val share = shadowOf(referral).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(me.referralCode))

        referral.findViewById<View>(R.id.showAllTv).performClick()
        // Robolectric records the next started activity instead of launching it, so the recorded
        // intent is started here.
        val all = start(shadowOf(referral).nextStartedActivity)
        val list = all.findViewById<RecyclerView>(R.id.referrals_rv)
        // Ali Samir, Pending (1) and Sara Nabil must all appear as texts inside the referrals
        // list.
        until { list.find { it is TextView && it.text == "Ali Samir" } != null }
        assertTrue(list.find { it is TextView && it.text == "Pending (1)" } != null)
        assertTrue(list.find { it is TextView && it.text == "Sara Nabil" } != null)
    }

    @Test
    fun job46_aCodeAppliesOnceAndAWrongOrSecondCodeShowsItsError() {
        val ali = server.bank.registerUser("1001234568", "Ali", "Samir", "ali").user
        // Laila signs up with no referrer code: Settings, from Home's profile, offers to enter one.
        val laila = server.signedUp("1001112222", "Laila", "Hassan", "laila")
        profileFromHome("Laila Hassan").requireViewById<View>(R.id.settingsCard).performClick()
        val settings = started("io.aldefen.profile.settings.ui.SettingsActivity")
        until { settings.text(app.getString(R.string.enter_referral_code)) != null }
        settings.text(app.getString(R.string.enter_referral_code))!!.touch()
        val screen = started(EnterReferralCodeActivity::class.java.name)
        screen.submit("NOSUCHCODE")
        // An unknown code leaves the screen open, with the message set as the input layout's
        // error.
        until { screen.codeError() == "This referral code is not valid" }
        screen.submit(ali.referralCode)
        // A valid code finishes the activity, and the referrer is then checked on the server's
        // user record.
        until { screen.isFinishing }
        assertEquals(ali, laila.referredBy)

        // The screen is started directly, without going through Settings, to try a second code for
        // a user who already has a referrer.
        val again = start(EnterReferralCodeActivity.createIntent(app))
        again.submit(ali.referralCode)
        until { again.codeError() == "You have already used a referral code" }
    }

    /**
     * Types the code and presses the add button. Callers read the outcome through codeError() or
     * isFinishing.
     */
    private fun Activity.submit(code: String) {
        findViewById<EditText>(R.id.referralCodeEt).setText(code)
        findViewById<View>(R.id.addReferralCodeBtn).performClick()
    }

    /**
     * This is null while the layout shows no error, so comparing it to a message waits until that
     * message is set.
     */
    private fun Activity.codeError() = findViewById<TextInputLayout>(R.id.referralCodeInputLayout).error?.toString()

    /**
     * Waits for a TextView with this text in the list. It then climbs parent by parent to the
     * list's direct child, so performClick reaches the row's click listener rather than the label.
     */
    private fun FragmentActivity.row(text: String): View {
        val list = findViewById<RecyclerView>(R.id.list)
        until { list.find { it is TextView && it.text == text } != null }
        var row = list.find { it is TextView && it.text == text }!!
        while (row.parent != list) row = row.parent as View
        return row
    }

    private fun FragmentActivity.sheet(): RewardDetailsFragment {
        // Waits for a RewardDetailsFragment whose view exists. last() picks the newest one if an
        // earlier sheet is still among the fragments.
        until { supportFragmentManager.fragments.any { it is RewardDetailsFragment && it.view != null } }
        return supportFragmentManager.fragments.filterIsInstance<RewardDetailsFragment>().last()
    }

    /**
     * Compares the whole text, so a label that only contains the text does not match.
     */
    private fun Activity.text(text: String, id: Int) = findViewById<TextView>(id).text.toString() == text
}
