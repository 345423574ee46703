package io.aldefen.signup

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.aldefen.R
import io.aldefen.challenges.signIn
import io.aldefen.challenges.waitFor
import io.aldefen.signup.referrer.ui.ReferralCodeActivity
import app.navigation.GarlaRo
import app.navigation.Referral
import cards.CardsRepo
import io.aldefen.challenges.deliverTo
import io.aldefen.challenges.orderCard
import io.aldefen.challenges.signedUp
import io.aldefen.challenges.singleton
import io.aldefen.challenges.started
import io.aldefen.challenges.startedIntent
import io.aldefen.challenges.tabShows
import io.aldefen.challenges.text
import io.aldefen.challenges.touch
import kotlinx.coroutines.runBlocking
import payment.view.CardTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.touch

// Jobs 5 and 10, for a user just signed up: a friend's referral code, and the card wait-list with its invite button.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as drawn, so touch() finds each button where the screen shows it
class SignedInJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var friend: Bank.Session
    private lateinit var session: Bank.Session

    @Before
    fun signedIn() {
        System.setProperty("aldefen.server.url", server.url.trimEnd('/'))
        app = RuntimeEnvironment.getApplication()
        friend = server.bank.registerUser("1009999999", "Omar", "Said", "omar")
        session = server.bank.registerUser("1001234567", "Laila", "Hassan", "laila")
        signIn(app, session)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aFriendsReferralCodeIsApplied() {
        val intent = ReferralCodeActivity.createIntent(app, isOrderCardDisabled = true)
        val activity = Robolectric.buildActivity(ReferralCodeActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.form_toolbar_input).setText(friend.user.referralCode)
        activity.findViewById<View>(R.id.form_toolbar_submit_button).touch()
        waitFor("the referrer to be applied") { session.user.referredBy != null }

        assertEquals(friend.user, session.user.referredBy)
        assertEquals("APPLIED", session.user.referralState)
    }

    @Test
    fun theWaitListShowsThePlacesAheadAndBehind() {
        // Those who order their card join the wait-list, in the order they signed up.
        server.bank.settings.waitlist = true
        val nour = server.signedUp("1007777777", "Nour", "Ali", "nour")
        val later = server.bank.registerUser("1008888888", "Hana", "Fathy", "hana").user
        listOf(friend.user, later).forEach { server.deliverTo(it); server.orderCard(it) }
        // Nour orders hers as the app does (address, then the identity check); the card tab shows the wait-list.
        runBlocking { app.singleton<CardsRepo>("cardsRepo").updateAddress("EG", 1, 11, "12 Road 9", "12") }
        server.orderCard(nour)
        val tab = tabShows(CardTabFragment::class.java)
        tab.requireView().findViewById<View>(R.id.title_text).touch()
        val activity = started(GarlaRo.className)
        val title = activity.findViewById<TextView>(R.id.titleView)
        waitFor("the queue") { title.text.isNotEmpty() }

        assertEquals(activity.resources.getQuantityString(R.plurals.garla_ro_ahead, 1, 1), title.text.toString())
        assertEquals(activity.getString(R.string.garla_ro_behind, 1, server.bank.settings.queueMoveUp),
            activity.findViewById<TextView>(R.id.subtitleView).text.toString())
        // The tab's button below the queue's panel invites friends (a wordless button is not found).
        tab.requireActivity().text(app.getString(R.string.invite_friends))!!.touch()
        assertEquals(Referral.ReferralSource.CARD_TAB,
            startedIntent(Referral.className).getSerializableExtra("REFERRAL_SCREEN_START_SOURCE_EXTRA"))
    }
}
