/*
 * Checks the CardAvailability that the card tab's view model derives from the server, without
 * driving the tab's screens, as a card moves from no order through review, pickup, activation,
 * locking and blocking. Each test instance starts its own server, and stop() shuts it down after
 * the test. signedIn() only signs in, so every test begins with nothing ordered. Every assertion
 * calls cardTab() anew after the server record changes, so each one reflects the record as it
 * stands at that point. repo() looks up the app's CardsRepo, so address and order calls go through
 * the client code.
 */
package io.aldefen.cards

import android.app.Application
import app.card.Card
import app.card.CardAvailability
import app.label.HomeAction
import app.navigation.KycInProgressIntents
import contactsupport.ContactSupportFragment
import app.navigation.SetAddress
import cards.CardsRepo
import core.remote.result.ApiResult
import app.kyc2.KycUploadRepository
import io.aldefen.cards.common.remote.model.Date
import io.aldefen.cards.common.remote.model.KycData
import io.aldefen.challenges.next
import io.aldefen.challenges.start
import io.aldefen.challenges.tabShows
import io.aldefen.challenges.touch
import java.io.File
import io.aldefen.R
import kotlinx.coroutines.runBlocking
import onboarding.state.BlockStatus
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Jobs 32 and 35 to 37: the card tab's states as the stand-in server moves the card, and the screens they lead to. */
@RunWith(RobolectricTestRunner::class)
class CardOrderJobsTest {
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
    fun job32_theCardTabFollowsEachStateTheServerMovesTheCardThrough() {
        assertEquals(CardAvailability.NoCardFound(false), cardTab())
        order()
        // The values do not follow the server steps name for name: an order under review maps to
        // NoAccount, approval to Disabled and pickup to Closed, and this test fixes that mapping.
        assertEquals(CardAvailability.NoAccount, cardTab())
        server.cards.review(me, approved = true)
        assertEquals(CardAvailability.Disabled, cardTab())
        server.cards.pickedUp(me)
        assertEquals(CardAvailability.Closed, cardTab())
        // Activation is only a state change on the user record; the tab then carries the card
        // itself, and its last four digits must match the server's.
        me.cardState = "ACTIVATED"
        val card = (cardTab() as CardAvailability.AvailableCard).card as Card.ActiveCard
        assertEquals(me.card.lastFour, card.lastFourDigits)
        // Locking the same active card turns the card it carries into LockedCard.
        me.cardLocked = true
        assertTrue((cardTab() as CardAvailability.AvailableCard).card is Card.LockedCard)
    }

    @Test
    fun blockingOutranksTheCardAndAZeroAccessAccountShowsNoProfile() {
        order()
        server.cards.review(me, approved = true)
        server.cards.pickedUp(me)
        me.cardState = "ACTIVATED"
        // With ZERO_ACCESS limits, the active card is reported as ZeroProfileCard.
        me.accountLimits = "ZERO_ACCESS"
        assertTrue((cardTab() as CardAvailability.AvailableCard).card is Card.ZeroProfileCard)
        // A blocked account state replaces the card entirely with CardBlocked, which carries the
        // block reason, even though the card is active.
        me.accountState = "BLOCKED_KYC"
        assertEquals(CardAvailability.CardBlocked(BlockStatus.BLOCKED_KYC), cardTab())
    }

    @Test
    fun job34_theIdentityImagesAreUploadedToTheSessionAndTheCardIsOrdered() {
        runBlocking { repo().updateAddress("EG", 1, 11, "12 Road 9", "12") }
        val kyc = app.singleton<KycUploadRepository>("kycUploadRepository")
        // The session supplies the upload URLs and keys used below; the cast makes the test fail
        // if fetching it did not succeed.
        val session = runBlocking { kyc.fetchKycSession() } as ApiResult.Success
        // The four bytes written here are what the size check below expects the server to hold for
        // the back side.
        val image = File.createTempFile("kyc-id", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val s = session.body
        // Without both sides the order is refused.
        assertTrue(runBlocking { kyc.uploadImage(s.frontSideUploadUrl, s.publicKey, s.clientKey, s.tags, image) } is ApiResult.Success)
        // The KYC data names the session by its id, which ties the order to the uploaded images.
        val data = KycData(s.id, "29001011234567", "AB1234567", Date(2020, 1, 1), Date(2027, 1, 1))
        assertTrue(runBlocking { repo().orderCard(data) } is ApiResult.ApiError)
        assertTrue(runBlocking { kyc.uploadImage(s.backSideUploadUrl, s.publicKey, s.clientKey, s.tags, image) } is ApiResult.Success)
        // The back image is stored under the session id with the key back, and all four bytes
        // arrive.
        assertEquals(4, server.cards.kycSessions.getValue(s.id).uploads.getValue("back").size)
        assertTrue(runBlocking { repo().orderCard(data) } is ApiResult.Success)
        // Once the order is accepted, the identity check waits for review and the tab shows
        // NoAccount, as for any order under review.
        assertEquals("PENDING_REVIEW", me.kycState)
        assertEquals(CardAvailability.NoAccount, cardTab())
    }

    @Test
    fun job35_aRejectedIdentityCheckIsTriedAgainAndThePendingReviewScreenCloses() {
        order()
        // A rejected review maps to Unavailable.
        server.cards.review(me, approved = false)
        assertEquals(CardAvailability.Unavailable, cardTab())
        // Ordering again after a rejection returns the tab to NoAccount, the same state as a first
        // order under review.
        order()
        assertEquals(CardAvailability.NoAccount, cardTab())

        val screen = start(KycInProgressIntents.createIntent(app))
        // The submit button on the pending-review screen closes that screen instead of opening
        // another.
        screen.requireViewById<android.view.View>(R.id.form_submit_button).touch()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun job36_aPendingOrderIsConfirmedWithItsDeliveryAddress() {
        order()
        // confirmAddress = true leaves the approved order waiting for address confirmation, which
        // the tab reports as Expired.
        server.cards.review(me, approved = true, confirmAddress = true)
        assertEquals(CardAvailability.Expired, cardTab())

        // The card tab's order-confirmation button opens the popup.
        tabShows(ContactSupportFragment::class.java).requireView().findViewById<android.view.View>(R.id.included_action_button).touch()
        next("confirmation popup").requireViewById<android.view.View>(R.id.button).performClick()
        // The started intent is read from Robolectric's record of started activities, so its class
        // and extras can be checked.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SetAddress.className, next.component?.className)
        // The address screen receives HomeAction.Dismiss under SOURCE_KEY.
        assertEquals(HomeAction.Dismiss, next.getParcelableExtra<HomeAction>("SOURCE_KEY"))

        // What the address screen sends on saving.
        runBlocking { repo().updateAddress("EG", 2, 21, "20 Tahrir St", "20") }
        // Saving the address confirms the pending order, and the tab moves to Disabled, the same
        // state as an approved order.
        assertEquals(CardAvailability.Disabled, cardTab())
    }

    @Test
    fun job37_anInvalidAddressIsFixedAndARefusedOneLeavesItFlagged() {
        order()
        // A flagged address maps to Empty.
        server.cards.flagAddress(me)
        assertEquals(CardAvailability.Empty, cardTab())
        val refused = runBlocking { repo().updateAddress("EG", 1, 21, "20 Tahrir St", "20") }
        // The server refuses this address and the tab stays Empty, so a failed update leaves the
        // flag in place.
        assertTrue(refused is ApiResult.ApiError)
        assertEquals(CardAvailability.Empty, cardTab())
        assertTrue(runBlocking { repo().updateAddress("EG", 1, 12, "5 26th of July St", "5") } is ApiResult.Success)
        // An accepted address clears the flag, and the order goes back to NoAccount.
        assertEquals(CardAvailability.NoAccount, cardTab())
    }

    /** What the card tab's view model makes of the server's answer on its first load. */
    private fun cardTab() = app.cardTabState()

    /**
     * Looked up by the name cardsRepo on each call rather than held in a field.
     */
    private fun repo() = app.singleton<CardsRepo>("cardsRepo")

    /** A card ordered as the app orders one: address, then an identity check whose ID images are uploaded. */
    private fun order() {
        runBlocking { repo().updateAddress("EG", 1, 11, "12 Road 9", "12") }
        // The identity-check part is done by server.orderCard, not through the app's screens.
        server.orderCard(me)
    }
}
