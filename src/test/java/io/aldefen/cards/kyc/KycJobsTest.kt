/*
 * Drives the identity check end to end under Robolectric. It goes through the intro, the capture
 * screen, the review, the upload and the card order, and asserts on what the server recorded. Each
 * test gets a signed-in user with a delivery address, then starts the intro and clicks through to
 * the capture screen with the two startCapture overloads. It feeds the capture screen a built
 * IdDocument in place of a camera scan. The screens the app starts are picked up from the shadow
 * application in the order it starts them, so a test must consume each one before waiting for the
 * next.
 */
package io.aldefen.cards.kyc

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.navigation.HomeIntents
import app.navigation.KycIntroIntents
import cards.CardsRepo
import com.microblink.entities.recognizers.blinkid.generic.IdDocument
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Country
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Type
import com.microblink.fragment.RecognizerRunnerFragment
import io.aldefen.R
import io.aldefen.challenges.next
import io.aldefen.challenges.waitFor
import java.time.LocalDate
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kyc.KycResultFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.singleton
import io.aldefen.challenges.shows

/** Jobs 34 and 35: the identity check, from the intro through the ID's capture and review to the card ordered, and again after a rejection. */
@RunWith(RobolectricTestRunner::class)
class KycJobsTest {
    /**
     * JUnit builds a new instance of the class for each test, so each test starts its own server,
     * and stop() shuts it down afterwards.
     */
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        // The server's user object is held so that tests can read its kycState, and its id keys
        // the server's KYC data.
        me = server.signedInAsMona().user
        // The repository is read from the composition root, as a field or method named cardsRepo,
        // so the address goes through the app's own client to this server.
        val repo = app.singleton<CardsRepo>("cardsRepo")
        // What the address screen sends before the identity check.
        runBlocking { repo.updateAddress("EG", 1, 11, "12 Road 9", "12") }
        // The camera permission is granted on the shadow application before any screen starts, so
        // any later check by the capture flow sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job34_theScannedIdIsReviewedUploadedAndTheCardOrdered() {
        val capture = startCapture(KycIntroIntents.createIntent(app))
        // The document is handed straight to the recognizer runner view, in place of a camera
        // scan.
        capture.present(egyptianId())
        val review = next("the review of the scanned ID")
        review.requireViewById<View>(R.id.confirm_button).performClick()

        waitFor("the card ordered") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(HomeIntents.className, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("PENDING_REVIEW", me.kycState)
        // single() also asserts that exactly one KYC session was created.
        val uploads = server.cards.kycSessions.values.single().uploads
        assertEquals(setOf("front", "back"), uploads.keys)
        assertTrue(uploads.values.all { it.isNotEmpty() })
        // The value is a JSON element whose toString keeps the quotes of a string primitive, so
        // they are trimmed before the compare.
        assertEquals("29001011234567", server.cards.kycData.getValue(me.id)["personal_id_number"]?.toString()?.trim('"'))
    }

    @Test
    fun aFailedUploadOrdersNoCardAndOffersARetry() {
        val capture = startCapture(KycIntroIntents.createIntent(app))
        capture.present(egyptianId())
        val review = next("the review of the scanned ID") as FragmentActivity
        // The server stops after the review is shown but before Confirm, so only the upload and
        // the order fail.
        server.stop()
        review.requireViewById<View>(R.id.confirm_button).performClick()
        // The failure shows as the last fragment, a sheet whose action button becomes visible;
        // until then its view or button may be missing, and the safe calls yield null.
        waitFor("the upload to fail") {
            review.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<View>(R.id.detailActionButton)?.visibility == View.VISIBLE
        }
        val sheet = review.supportFragmentManager.fragments.last().requireView()
        assertEquals(review.getString(R.string.uploading_documents_failed), sheet.findViewById<TextView>(R.id.subtitleView).text.toString())
        assertNull(shadowOf(app).peekNextStartedActivity())
        // The user has no entry in the server's KYC data, so nothing was ordered.
        assertEquals(null, server.cards.kycData[me.id])
    }

    @Test
    fun anExpiredOrUnreadableIdIsNotTakenToReview() {
        val capture = startCapture(KycIntroIntents.createIntent(app))
        // Each refused scan shows why and scans again; none opens the review.
        val refused = mapOf(
            egyptianId(expiry = LocalDate.now().minusDays(1)) to R.string.blink_expired_id_error,
            egyptianId(backNumber = "29001011234568") to R.string.blink_unclear_id_error,
        )
        // mapOf keeps insertion order, so the expired ID is presented before the one with
        // mismatched numbers.
        for ((id, why) in refused) {
            capture.present(id)
            // Waiting until the runner is no longer paused makes sure scanning has resumed before
            // the next present.
            waitFor(capture.getString(why)) { capture.shows(capture.getString(why)) && !capture.runner().isPaused }
        }
        assertNull(shadowOf(app).peekNextStartedActivity())
        // One session exists, yet nothing was uploaded to it.
        assertTrue(server.cards.kycSessions.values.single().uploads.isEmpty())
    }

    @Test
    fun job35_aRejectedIdIsCapturedAgainFromTheCardTabAndSentForReviewAgain() {
        // The rejected state is seeded on the server directly: a session with both sides uploaded,
        // an order, then a rejecting review.
        val session = server.cards.createKycSession(me, server.url).jsonObject["id"]!!.jsonPrimitive.content
        server.cards.upload(session, "front", byteArrayOf(1))
        server.cards.upload(session, "back", byteArrayOf(2))
        server.cards.order(me, buildJsonObject { putJsonObject("kyc_data") { put("session_id", session) } })
        server.cards.review(me, approved = false)

        // The card tab shows the rejection (CardAvailability.Unavailable) with its try-again button.
        val tab = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        tab.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, KycResultFragment.newInstance(KycResultFragment.Factory.KycResultState.REJECTED)).commitNow()
        tab.requireViewById<View>(R.id.try_again_button).performClick()
        next("the rejection popup").requireViewById<View>(R.id.action_button).performClick()
        val intro = next("the identity check's intro")
        assertEquals(KycIntroIntents.KycState.REJECTED, intro.intent.getSerializableExtra("KYC_STATE_KEY"))

        val capture = startCapture(intro)
        capture.present(egyptianId())
        next("the review of the scanned ID").requireViewById<View>(R.id.confirm_button).performClick()
        waitFor("the card ordered again") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("PENDING_REVIEW", me.kycState)
        // The count is two: the seeded session plus the one made by the new capture.
        assertEquals(2, server.cards.kycSessions.size)
    }

    /** Starts the intro as the app does, presses Continue and lands on the capture screen. */
    private fun startCapture(intent: android.content.Intent): FragmentActivity {
        // The intro's class is known only by name, so it is loaded reflectively and the cast is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        return startCapture(Robolectric.buildActivity(Class.forName(KycIntroIntents.className) as Class<Activity>, intent).setup().get())
    }

    /**
     * Clicks the intro's button and takes the next started activity as the capture screen.
     */
    private fun startCapture(intro: Activity): FragmentActivity {
        intro.requireViewById<View>(R.id.button).performClick()
        return next("the capture screen") as FragmentActivity
    }

    /**
     * The runner view of the RecognizerRunnerFragment in fragment_container; !! throws if that
     * view has not been created yet.
     */
    private fun FragmentActivity.runner() =
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as RecognizerRunnerFragment).recognizerRunnerView!!

    private fun FragmentActivity.present(document: IdDocument) = runner().present(document)

    /**
     * By default the ID expires five years ahead, was issued two years ago, and has the same
     * number on both sides; a different backNumber makes the sides disagree.
     */
    private fun egyptianId(expiry: LocalDate = LocalDate.now().plusYears(5), backNumber: String = "29001011234567") = IdDocument(
        side(Color.BLUE), side(Color.GREEN), Country.EGYPT, Type.ID, "29001011234567", backNumber, "AB1234567",
        LocalDate.now().minusYears(2), expiry,
    )

    /**
     * A 64x40 bitmap filled with one colour; blue for the front and green for the back keep the
     * two uploads distinct.
     */
    private fun side(color: Int) = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
}
