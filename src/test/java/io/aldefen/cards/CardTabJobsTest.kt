/*
 * Checks which fragment Home's card tab shows for each card state. It also drives the active
 * card's lock switch, settings, reorder sheet and reward badge, and asserts on both the views and
 * the server's user record. Each test instance starts its own server, and stop() shuts it down
 * after the test; signedIn() only signs in, so tests that need a card call order() or activeCard()
 * to move the record first. cardTab() provides the Home activity, and the private reload() taps
 * the tab's footer button so the card is fetched again after the record changes. cardTabShows and
 * settled then wait for the expected fragment, and dialogs and sheets are found in the fragment
 * manager by type and awaited with waitShown.
 */
package io.aldefen.cards

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activecard.ZeroProfileCardFragment
import app.card.Card
import app.addmoney.ui.AddMoneyFragment
import app.card.active.ActiveCardFragment
import app.cards.ui.CardsHomeFragment
import app.dialog.ConfirmDialog
import app.navigation.CardsFragment2
import app.vellevan.VelleVanConfirmationDialog
import com.freshchat.consumer.sdk.Freshchat
import io.aldefen.R
import io.aldefen.cards.order_card.OrderCardFragment
import io.aldefen.challenges.cardTab
import io.aldefen.challenges.cardTabShows
import io.aldefen.challenges.next
import io.aldefen.challenges.nextTarget
import io.aldefen.challenges.settled
import io.aldefen.challenges.touch
import io.aldefen.challenges.scrolledTo
import io.aldefen.challenges.waitFor
import io.aldefen.challenges.waitShown
import io.aldefen.rewards.listRewards.ListRewardsActivity
import io.aldefen.ui_widgets.widget.OptionSwitchView
import kyc.KycResultFragment
import onboarding.AccountBlockedFragment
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
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.orderCard
import io.aldefen.challenges.deliverTo

/** Jobs 16, 32, 41 to 43 on Home's Card tab: the screen each card state shows, the active card locked and unlocked, its controls changed, a new card ordered. */
@RunWith(RobolectricTestRunner::class)
class CardTabJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job32_theCardTabShowsTheScreenOfEachStateTheServerMovesTheCardThrough() {
        // One Home activity serves the whole test; each state change is followed by reload(), so
        // the same tab fetches the card again.
        val home = cardTab()
        home.cardTabShows(OrderCardFragment::class.java)
        order()
        // After the order, the tab shows the KYC result screen.
        val pending = home.reload().cardTabShows(KycResultFragment::class.java).requireView()
        // While the ID is reviewed, the header opens its progress and no "Try again" button shows.
        waitFor("the pending state") { pending.findViewById<View>(R.id.header).hasOnClickListeners() }
        assertFalse(pending.findViewById<View>(R.id.try_again_button).isShown)
        server.cards.review(me, approved = true)
        // From here on, approval shows the add-money screen, pickup the cards home, activation the
        // active card, and zero-access limits the zero-profile card.
        home.reload().cardTabShows(AddMoneyFragment::class.java)
        server.cards.pickedUp(me)
        home.reload().cardTabShows(CardsHomeFragment::class.java)
        me.cardState = "ACTIVATED"
        home.reload().cardTabShows(ActiveCardFragment::class.java)
        me.accountLimits = "ZERO_ACCESS"
        home.reload().cardTabShows(ZeroProfileCardFragment::class.java)
    }

    @Test
    fun aPullWhileTheCardLoadsLeavesNoSpinnerOnceItHasLoaded() {
        val home = cardTab()
        home.cardTabShows(OrderCardFragment::class.java)
        // The tab's root view is the SwipeRefreshLayout whose refreshing flag is set below.
        val tab = home.tab.requireView() as SwipeRefreshLayout
        val progress = tab.findViewById<View>(R.id.loading_progress)
        // The server holds the card while the user pulls: the pull's spinner shows beside the load's progress bar.
        synchronized(server.bank) {
            // Reloading inside the block starts a load that cannot finish until the block exits,
            // so the spinner is turned on while the load is still running.
            home.reload()
            waitFor("the load's progress bar") { progress.isShown }
            tab.isRefreshing = true
        }
        // Once the load ends, both the pull's spinner and the progress bar must clear, even though
        // the pull started in the middle of the load.
        waitFor("the load's end") { !tab.isRefreshing }
        assertFalse(progress.isShown)
    }

    @Test
    fun job41_theActiveCardIsLockedAfterConfirmingAndUnlockedAtOnce() {
        activeCard()
        val card = cardTab().settled(ActiveCardFragment::class.java)
        val switch = card.requireView().findViewById<OptionSwitchView>(R.id.option_switch)
        switch.performClick()
        // The confirm dialog is added to the same fragment manager as the card fragment, and
        // waitShown polls until it exists.
        val dialog = waitShown { card.parentFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull() }
        // Nothing is locked before the user confirms.
        assertFalse(me.cardLocked)
        // In this dialog, cancel_button is the one that performs the lock.
        dialog.requireView().findViewById<View>(R.id.cancel_button).performClick()
        // Both the server flag and the switch must agree, which shows the lock reached the server
        // and the UI reflected it.
        waitFor("lock") { me.cardLocked && switch.isChecked() }
        // The lock is also stored among the card's controls under the key locked.
        assertTrue(me.card.controls.getValue("locked"))
        // Locked, the card offers its loss report in place of its settings button: it opens the reorder sheet.
        card.requireView().findViewById<View>(R.id.label_text).touch()
        reorderSheet(card).findViewById<View>(R.id.secondButton).touch()

        // Unlocking needs no confirmation: a single click turns the lock off both on the server
        // and on the switch.
        switch.performClick()
        waitFor("unlock") { !me.cardLocked && !switch.isChecked() }
        assertFalse(me.card.controls.getValue("locked"))
    }

    @Test
    fun job42_aControlChangedInTheCardsSettingsStaysChanged() {
        activeCard()
        val home = cardTab()
        settingsOf(home.settled(ActiveCardFragment::class.java)).apply {
            // second_switch is the payments-abroad control, and it starts on.
            val abroad = requireViewById<OptionSwitchView>(R.id.second_switch)
            assertTrue(abroad.isChecked())
            abroad.touch()
            waitFor("payments abroad off") { me.card.controls["payments_abroad_enabled"] == false && !abroad.isChecked() }
        }
        // The online-payments control is left unchanged.
        assertTrue(me.card.controls.getValue("payments_online_enabled"))
        // Loaded again from the server, the card's settings show it off.
        home.reload()
        // The wait reads the card passed to the fragment under CARD_EXTRA, because only a reloaded
        // fragment carries the server's new value.
        waitFor("the card loaded again") {
            (home.cardTabShows(ActiveCardFragment::class.java).requireArguments().getParcelable<Card>("CARD_EXTRA") as? Card.ActiveCard)?.isPaymentAbroadEnabled == false
        }
        val reopened = settingsOf(home.settled(ActiveCardFragment::class.java))
        // The reopened settings read the reloaded card, so the switch shows off.
        waitFor("payments abroad shown off") { !reopened.requireViewById<OptionSwitchView>(R.id.second_switch).isChecked() }
    }

    @Test
    fun job16_aBlockedAccountsCardTabSaysWhyAndOpensTheSupportChat() {
        me.accountState = "BLOCKED_KYC"
        val blocked = cardTab().cardTabShows(AccountBlockedFragment::class.java)
        // Counting requests before the click isolates the ones the click adds: exactly one, with a
        // null value.
        val before = Freshchat.getInstance(app).chatRequests.size
        blocked.requireView().findViewById<View>(R.id.contact_support).performClick()
        assertEquals(listOf<String?>(null), Freshchat.getInstance(app).chatRequests.drop(before))
    }

    @Test
    fun job43_theActiveCardsOrderANewCardRowReordersIt() {
        activeCard()
        val lost = me.card.id
        val card = cardTab().settled(ActiveCardFragment::class.java)
        // The row lies below the tab's first screenful, above the bottom navigation once scrolled to.
        card.requireView().findViewById<View>(R.id.action_layout).scrolledTo().touch()
        // The sheet's firstButton confirms the reorder; the server then issues a card with a new
        // id that waits for order confirmation.
        reorderSheet(card).findViewById<View>(R.id.firstButton).touch()
        waitFor("reorder") { me.cardState == "PENDING_ORDER_CONFIRMATION" }
        assertTrue(me.card.id != lost)
    }

    /** The reorder sheet that [card]'s rows open, once it shows. */
    private fun reorderSheet(card: ActiveCardFragment): View =
        waitShown { card.parentFragmentManager.fragments.filterIsInstance<VelleVanConfirmationDialog>().firstOrNull()?.view }

    /** The card's settings, opened from the settings button of [card]. */
    private fun settingsOf(card: ActiveCardFragment): Activity {
        // The test waits until the button is shown, not merely present, before clicking it.
        val button = waitShown { card.requireView().findViewById<View>(R.id.action_button).takeIf { it.isShown } }
        button.performClick()
        return next("card settings")
    }

    @Test
    fun theActiveCardsRewardHighlightOpensTheRewards() {
        activeCard()
        val card = cardTab().settled(ActiveCardFragment::class.java)
        val highlight = card.requireView().findViewById<View>(R.id.badge_image)
        // The badge is awaited until it is shown; the click must then start the rewards list.
        waitFor("reward highlight") { highlight.isShown }
        highlight.performClick()
        assertEquals(ListRewardsActivity::class.java.name, nextTarget("rewards"))
    }

    private val FragmentActivity.tab: Fragment
        get() = supportFragmentManager.findFragmentByTag(CardsFragment2.getFragmentTag())!!

    /** The card tab's retry, which loads the card again. */
    private fun FragmentActivity.reload(): FragmentActivity = apply {
        // Waits for the tab's view so the footer button exists before the click.
        waitFor("card tab") { supportFragmentManager.findFragmentByTag(CardsFragment2.getFragmentTag())?.view != null }
        tab.requireView().findViewById<View>(R.id.footer_button).performClick()
    }

    /** A card ordered, approved, picked up and activated, as the server moves it. */
    private fun activeCard() {
        order()
        server.cards.review(me, approved = true)
        server.cards.pickedUp(me)
        // Activation is set directly on the record instead of going through the activation
        // screens.
        me.card.active = true
        me.cardState = "ACTIVATED"
    }

    private fun order() {
        // The delivery is set up on the server through deliverTo, not through the app's repository
        // address call used by the other test classes.
        server.deliverTo(me)
        server.orderCard(me)
    }
}
