/*
 * Drives the card activation and PIN screens under Robolectric and then checks the server's record
 * of the signed-in user for the outcome. Each test instance starts its own StandInServer, and
 * stop() shuts it down after the test. signedIn() must run first: it fills app and me, marks the
 * identity check approved and issues a card, and only then loads Home. The tests move from screen
 * to screen with next, which hands back the screen the previous action opened. They use waitFor to
 * hold each step until the screen's asynchronous work has landed, so the assertions on the server
 * never run ahead of the UI.
 */
package io.aldefen.cards

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.card.active.ActiveCardFragment
import app.cards.ui.CardsHomeFragment
import app.navigation.EnterCardActivationCode
import app.navigation.EnterCardActivationCode.ActivationFlow
import app.navigation.HomeIntents
import cards.CardsRepo
import io.aldefen.cards.order_card.confirm.ConfirmAction
import io.aldefen.cards.order_card.confirm.ConfirmAddressActivity
import kotlinx.coroutines.runBlocking
import io.aldefen.R
import io.aldefen.cards.inactive_card.cardLastFour.CardLastFourActivity
import io.aldefen.cards.inactive_card.setCardPin.SetCardPinActivity
import io.aldefen.cards.setCardHolderName.SetCardHolderNameActivity
import io.aldefen.challenges.next
import io.aldefen.challenges.nextTarget
import io.aldefen.challenges.start
import io.aldefen.challenges.tabShows
import io.aldefen.challenges.tap
import io.aldefen.challenges.touch
import io.aldefen.challenges.scrolledTo
import io.aldefen.challenges.text
import io.aldefen.challenges.type
import io.aldefen.challenges.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.Bank
import standin.server.CardActivation
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.singleton
import io.aldefen.challenges.homeLoaded

/** Jobs 39, 40 and 43's address step through the screens: the activation code, the card's last four digits, the holder name, the PIN, the reorder's address. */
@RunWith(RobolectricTestRunner::class)
class CardActivationScreensTest {
    /**
     * Built with the instance, and JUnit builds one instance per test method, so no server state
     * carries over from one test to the next.
     */
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        // me is the server-side user record: tests read expected values from it, such as the
        // activation code and last four digits, and change it to move the card.
        me = server.signedInAsMona().user
        // A card issued after the identity check was approved.
        me.kycState = "APPROVED"
        // Issued after the KYC state is set, so the card belongs to an approved user; its
        // activation code is what the flows below type.
        CardActivation.issue(me)
        // Runs last so Home loads with the issued card and the approved state already in place.
        homeLoaded()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job39_aCardIsLinkedWithItsCodeLastFourDigitsHolderNameAndPin() {
        // Whatever its id says, this button leads to the activation code screen that next()
        // awaits.
        tabShows(CardsHomeFragment::class.java).requireView().findViewById<View>(R.id.button_order_card).tap()
        val code = next("activation code")
        // The !! makes a card without an activation code fail the test here.
        code.requireViewById<View>(R.id.act_code_pin_view).type(me.card.activationCode!!)

        val lastFour = next("last four") as CardLastFourActivity
        lastFour.requireViewById<View>(R.id.pin_view).type(me.card.lastFour)

        val name = next("holder name") as SetCardHolderNameActivity
        val input = name.requireViewById<EditText>(R.id.inputEditText)
        // The name field is filled asynchronously from the server profile, so submitting waits
        // until it holds the name the final assertion expects to see stored.
        waitFor("prefilled name") { input.text.toString() == "MONA ADEL" }
        name.requireViewById<View>(R.id.submitButton).touch()

        val pin = next("pin") as SetCardPinActivity
        enterPin(pin, "5307")
        // Activation reaches the server after the second PIN entry; waiting on the active flag
        // keeps the checks below from racing it.
        waitFor("linked") { me.card.active }
        assertTrue(me.card.pinIs("5307"))
        assertEquals("MONA ADEL", server.cards.holderNames[me.id])
        assertEquals("ACTIVATED", me.cardState)
        // nextTarget gives the class the flow starts last, which must be Home.
        assertEquals(HomeIntents.className, nextTarget("home"))
    }

    @Test
    fun job39_aWrongCodeShowsTheServersErrorAndTheRightOneLeadsToThePin() {
        // Opens the code screen directly with the card-tab source instead of tapping through Home.
        val screen = start(EnterCardActivationCode.createIntent(app, ActivationFlow.CARD_ACTIVATION, EnterCardActivationCode.ActivationStartSource.CARD_TAB))
        // Always differs from the real code: a real code of 000000 gets 111111 typed, and any
        // other code gets 000000.
        val wrong = if (me.card.activationCode == "000000") "111111" else "000000"
        screen.requireViewById<View>(R.id.act_code_pin_view).type(wrong)
        // screen.text returns null until a view with that message exists.
        waitFor("error") { screen.text("This activation code is not right. Check the code in your card's letter") != null }
        // Typing into the same field again retries without reopening the screen, so a wrong code
        // leaves the flow usable.
        screen.requireViewById<View>(R.id.act_code_pin_view).type(me.card.activationCode!!)
        // When started this way, the correct code leads straight to the PIN screen, with no
        // last-four or holder-name steps.
        enterPin(next("pin") as SetCardPinActivity, "4821")
        waitFor("activation") { me.card.active }
        assertTrue(me.card.pinIs("4821"))
    }

    @Test
    fun job40_thePinIsResetWithTheActivationCode() {
        // Both fields are set so the Card tab shows the active card instead of the activation
        // prompt.
        me.card.active = true
        me.cardState = "ACTIVATED"
        // The hint sits below the first screenful, so it is scrolled into view before the touch.
        tabShows(ActiveCardFragment::class.java).requireView().findViewById<View>(R.id.hint_text).scrolledTo().touch()
        val screen = next("activation code")
        screen.requireViewById<View>(R.id.act_code_pin_view).type(me.card.activationCode!!)
        enterPin(next("pin") as SetCardPinActivity, "9364")
        // The card was already active, so the only sign of success is that the stored PIN matches
        // the new one.
        waitFor("reset") { me.card.pinIs("9364") }
    }

    @Test
    fun theScannersManualEntryOpensTheCodeScreen() {
        // Started by class name through a plain Intent; the cast gives access to its fragment
        // manager.
        val scanner = start(Intent().setClassName(app, "io.aldefen.cards.inactive_card.card_activation_code.ui.ActivateCardByQrCodeActivity")) as FragmentActivity
        // The permission sheet is a fragment added after the start, so its view is awaited before
        // its button is clicked.
        waitFor("permission sheet") { scanner.supportFragmentManager.findFragmentByTag("PERMISSIONS_FRAGMENT_TAG")?.view != null }
        scanner.supportFragmentManager.findFragmentByTag("PERMISSIONS_FRAGMENT_TAG")!!.requireView().findViewById<View>(R.id.sheet_primary_button).performClick()
        val code = next("code screen")
        assertFalse(code.isFinishing)
        // The start source passed to the code screen is CARD_TAB even though the user arrived from
        // the scanner.
        assertEquals(EnterCardActivationCode.ActivationStartSource.CARD_TAB, code.intent.getSerializableExtra("START_SOURCE_EXTRA"))
    }

    @Test
    fun job43_aLostCardIsReorderedToTheConfirmedAddress() {
        me.card.active = true
        me.cardState = "ACTIVATED"
        // The app's own CardsRepo is used, so the address and holder name go through the same
        // client calls the screens use.
        val repo = app.singleton<CardsRepo>("cardsRepo")
        // Both calls complete before the confirm screen starts, because that screen shows the
        // saved address.
        runBlocking { repo.updateAddress("EG", 1, 11, "12 Road 9", "12"); repo.setCardHolderName("MONA ADEL") }
        val lost = me.card.id
        // What the active card and its settings start when the address is known.
        val confirm = start(ConfirmAddressActivity.createIntent(app, ConfirmAction.ReorderCard(lost)))
        waitFor("address") { confirm.requireViewById<TextView>(R.id.tv_address).text.contains("12 Road 9") }
        confirm.requireViewById<View>(R.id.confirm_button).performClick()
        assertEquals(HomeIntents.className, nextTarget("home"))
        // After a reorder, the server record shows a card with a new id that is waiting for order
        // confirmation.
        assertEquals("PENDING_ORDER_CONFIRMATION", me.cardState)
        assertTrue(me.card.id != lost)
    }

    /**
     * The second PIN field appears only after the first entry, so typing into it waits until it is
     * shown.
     */
    private fun enterPin(screen: Activity, pin: String) {
        screen.requireViewById<View>(R.id.pinView).type(pin)
        waitFor("confirmation") { screen.requireViewById<View>(R.id.secondPinView).isShown }
        screen.requireViewById<View>(R.id.secondPinView).type(pin)
    }
}
