/*
 * Drives the card-ordering screens under Robolectric: onboarding, the address form and its
 * location chooser, the holder name, address confirmation and the invalid-address popup. After
 * each flow it checks what the server stored and the CardAvailability the card tab derives. Each
 * test instance starts its own server, and stop() shuts it down after the test. signedIn() fills
 * app and me before every test. An action starts an activity, next or started hands that activity
 * back, and waitFor holds the test until asynchronously loaded content appears, since the
 * listeners and text it waits on are set later. Two shared steps support the tests:
 * orderWithName() places an order through the app's repository plus the server, and choose()
 * completes a location pick by passing the chooser's result back.
 */
package io.aldefen.cards

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.card.CardAvailability
import app.navigation.CardInvalidAddressPopup
import app.navigation.CardOnboarding
import app.navigation.HomeIntents
import app.navigation.KycIntroIntents
import app.navigation.PendingOrderConfirmationPopupIntents
import app.navigation.SetAddress
import contactsupport.ContactSupportFragment
import io.aldefen.challenges.started
import io.aldefen.challenges.touch
import cards.CardsRepo
import io.aldefen.R
import io.aldefen.cards.order_card.OrderCardFragment
import io.aldefen.cards.order_card.address.ui.SetAddressActivity
import io.aldefen.cards.order_card.confirm.ConfirmAddressActivity
import io.aldefen.cards.setCardHolderName.SetCardHolderNameActivity
import io.aldefen.challenges.next
import io.aldefen.challenges.nextTarget
import io.aldefen.challenges.start
import io.aldefen.challenges.tabShows
import io.aldefen.challenges.tap
import io.aldefen.challenges.touch
import io.aldefen.challenges.text
import io.aldefen.challenges.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.singleton
import io.aldefen.challenges.cardTabState
import io.aldefen.challenges.orderCard
import io.aldefen.challenges.homeLoaded

/** Jobs 33, 36 and 37 through the screens: card onboarding, address, its confirmation, the holder name. */
@RunWith(RobolectricTestRunner::class)
class CardOrderScreensTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
        // Home caches the profile the card screens read.
        homeLoaded()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job33_aCardIsOrderedThroughAddressAndHolderNameThenTheIdentityCheck() {
        // With nothing ordered yet, the tab offers the order button.
        assertEquals(CardAvailability.NoCardFound(false), cardTab())
        tabShows(OrderCardFragment::class.java).requireView().findViewById<View>(R.id.card_action_button).tap()
        val onboarding = next("card onboarding")
        val go = onboarding.requireViewById<View>(R.id.continue_button)
        // The continue button gets its click listener only once the onboarding state has loaded;
        // clicking a view with no listener does nothing.
        waitFor("onboarding state") { go.hasOnClickListeners() }
        go.performClick()

        val address = next("address") as SetAddressActivity
        // The city field becomes clickable once the city list has loaded.
        waitFor("cities") { address.requireViewById<View>(R.id.city_et).hasOnClickListeners() }
        choose(address, R.id.city_et, "Giza")
        // Areas depend on the chosen city, so the area field becomes clickable only after the city
        // pick returns.
        waitFor("areas") { address.requireViewById<View>(R.id.area_et).hasOnClickListeners() }
        choose(address, R.id.area_et, "Dokki")
        address.requireViewById<EditText>(R.id.address_et).setText("20 Tahrir St")
        address.requireViewById<EditText>(R.id.building_number_et).setText("20")
        address.requireViewById<View>(R.id.continue_btn).performClick()

        val name = next("holder name") as SetCardHolderNameActivity
        // The address is already saved by the time the name screen opens, so it can be read from
        // the server: country code, city and area names, street and building number.
        val saved = server.cards.addresses.getValue(me.id)
        assertEquals(listOf("EG", "Giza", "Dokki", "20 Tahrir St", "20"), listOf(saved.country, saved.city.name, saved.area.name, saved.fullAddress, saved.buildingNumber))
        val input = name.requireViewById<EditText>(R.id.inputEditText)
        waitFor("prefilled name") { input.text.toString() == "MONA ADEL" }
        name.requireViewById<View>(R.id.submitButton).touch()
        // Submitting the name leads to the identity check's intro, not back to Home.
        assertEquals(KycIntroIntents.className, nextTarget("identity check"))
        assertEquals("MONA ADEL", server.cards.holderNames[me.id])

        // The identity check (KycIntro and its capture screens) sends the ID and orders the card.
        server.orderCard(me)
        // Once the card is ordered, the identity check waits for review.
        assertEquals("PENDING_REVIEW", me.kycState)
        assertEquals(CardAvailability.NoAccount, cardTab())
    }

    @Test
    fun job33_anOrderWhoseIdentityIsCheckedIsPlacedFromTheAddressConfirmation() {
        orderWithName()
        // An approved review with confirmAddress leaves the order waiting for confirmation, which
        // the tab reports as Expired.
        server.cards.review(me, approved = true, confirmAddress = true)
        assertEquals(CardAvailability.Expired, cardTab())
        // For an order in this state, the continue button leads to the address confirmation
        // instead of the address form.
        val onboarding = start(CardOnboarding.createIntent(app, CardOnboarding.CardOnboardingSource.DEEPLINK))
        val go = onboarding.requireViewById<View>(R.id.continue_button)
        waitFor("onboarding state") { go.hasOnClickListeners() }
        go.performClick()

        val confirm = next("confirm address") as ConfirmAddressActivity
        // The confirm screen shows the address that orderWithName saved.
        waitFor("address") { confirm.requireViewById<TextView>(R.id.tv_address).text.contains("12 Road 9") }
        confirm.requireViewById<View>(R.id.confirm_button).performClick()
        assertEquals(HomeIntents.className, nextTarget("home"))
        // Confirming moves the tab to Disabled, the same state as an approved order.
        assertEquals(CardAvailability.Disabled, cardTab())
    }

    @Test
    fun backFromTheSignUpsCardOnboardingLeavesHomeAsTheOnlyScreen() {
        val onboarding = start(CardOnboarding.createIntent(app, CardOnboarding.CardOnboardingSource.SIGN_UP))
        // onBackPressed is called directly, and the screen responds by starting Home.
        onboarding.onBackPressed()
        // Nothing is left under Home: back from it leaves the app instead of reopening this screen.
        val home = shadowOf(app).nextStartedActivity
        assertEquals(HomeIntents.className, home.component?.className)
        // The bitwise and isolates FLAG_ACTIVITY_CLEAR_TASK, so other flags on the intent do not
        // affect the check.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun anOrderIsNotConfirmedAtAnAddressTheCourierRefused() {
        orderWithName()
        server.cards.flagAddress(me)
        // The Cancelled action is passed here; with the address flagged, confirming must fail.
        val confirm = start(ConfirmAddressActivity.createIntent(app, io.aldefen.cards.order_card.confirm.ConfirmAction.Cancelled))
        confirm.requireViewById<View>(R.id.confirm_button).performClick()
        waitFor("error") { confirm.text("Please correct your delivery address first") != null }
        // The refusal shows on the confirm screen itself, and the tab stays Empty, so nothing was
        // confirmed.
        assertEquals(CardAvailability.Empty, cardTab())
    }

    @Test
    fun job36_aPendingOrderIsConfirmedAtTheAddressOnTheAddressScreen() {
        orderWithName()
        server.cards.review(me, approved = true, confirmAddress = true)
        // Home loads the profile again; its card tab asks to confirm the order.
        tabShows(ContactSupportFragment::class.java).requireView().findViewById<View>(R.id.included_action_button).touch()
        // The popup is reached through the tab's action button, and its button opens the address
        // screen.
        started(PendingOrderConfirmationPopupIntents.className).requireViewById<View>(R.id.button).touch()

        val address = started(SetAddress.className) as SetAddressActivity
        // The form loads the current address asynchronously, so continuing waits until the area
        // field shows Maadi.
        waitFor("current address") { address.requireViewById<EditText>(R.id.area_et).text.toString() == "Maadi" }
        address.requireViewById<View>(R.id.continue_btn).performClick()
        assertEquals(HomeIntents.className, nextTarget("home"))
        // Saving the unchanged form confirms the order: the card moves to READY_FOR_PICKUP and the
        // tab to Disabled.
        assertEquals("READY_FOR_PICKUP", me.cardState)
        assertEquals(CardAvailability.Disabled, cardTab())
    }

    @Test
    fun job37_anInvalidAddressIsCorrectedAndTheOrderResubmitted() {
        orderWithName()
        server.cards.flagAddress(me)
        assertEquals(CardAvailability.Empty, cardTab())
        val popup = start(CardInvalidAddressPopup.createIntent(app))
        // The popup shows the refused address before it offers to continue.
        waitFor("refused address") { popup.requireViewById<TextView>(R.id.tv_address).text.contains("12 Road 9") }
        popup.requireViewById<View>(R.id.tv_continue).performClick()

        // The refused address is not offered again: the form starts empty.
        val address = next("address") as SetAddressActivity
        val save = address.requireViewById<View>(R.id.continue_btn)
        waitFor("cities") { address.requireViewById<View>(R.id.city_et).hasOnClickListeners() }
        assertEquals("", address.requireViewById<EditText>(R.id.area_et).text.toString())
        choose(address, R.id.city_et, "Cairo")
        waitFor("areas") { address.requireViewById<View>(R.id.area_et).hasOnClickListeners() }
        choose(address, R.id.area_et, "Zamalek")
        address.requireViewById<EditText>(R.id.address_et).setText("5 26th of July St")
        // Save stays disabled while the building number is empty and becomes enabled as soon as it
        // is set, because every other field is already filled.
        assertFalse(save.isEnabled)
        address.requireViewById<EditText>(R.id.building_number_et).setText("5")
        assertTrue(save.isEnabled)
        save.performClick()
        assertEquals(HomeIntents.className, nextTarget("home"))
        val fixed = server.cards.addresses.getValue(me.id)
        assertEquals("Zamalek", fixed.area.name)
        // The saved address is replaced and no longer flagged invalid, so the order returns to
        // NoAccount.
        assertFalse(fixed.invalid)
        assertEquals(CardAvailability.NoAccount, cardTab())
    }

    /** Picks [title] on the location list the field [field] opens, as the user would. */
    private fun choose(screen: Activity, field: Int, title: String) {
        // Clicking the field starts the chooser by intent, which Robolectric records instead of
        // launching; the intent is taken from the shadow and started by hand.
        screen.requireViewById<View>(field).performClick()
        val request = shadowOf(app).nextStartedActivity
        val chooser = start(request)
        // The chooser's list loads asynchronously, so the test waits for the wanted row before
        // clicking it.
        waitFor(title) { chooser.text(title) != null }
        chooser.text(title)!!.performClick()
        // The chooser was started by hand, so its result code and intent are passed back to screen
        // as the reply to the original request.
        shadowOf(screen).receiveResult(request, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    /** An order as the app places one, with the holder name the app cached from the server. */
    private fun orderWithName() {
        // The address and then the holder name are saved through the repository before the server
        // order, in the same order the screens follow.
        runBlocking { repo().updateAddress("EG", 1, 11, "12 Road 9", "12") }
        runBlocking { repo().setCardHolderName("MONA ADEL") }
        // The order itself is placed on the server directly, skipping the identity-check screens.
        server.orderCard(me)
    }

    private fun cardTab() = app.cardTabState()

    private fun repo() = app.singleton<CardsRepo>("cardsRepo")
}
