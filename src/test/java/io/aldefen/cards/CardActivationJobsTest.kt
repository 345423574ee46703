package io.aldefen.cards

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import app.navigation.EnterCardActivationCode.ActivationFlow
import app.navigation.HomeIntents
import app.navigation.LostInactiveCardIntroIntents
import accountlimits.cache.GetUserAccountLimitsFromCache
import app.card.Card
import app.cards.usecase.GetReorderCardDestinationUseCase
import app.cards.usecase.LockCard
import app.cards.usecase.UnlockCard
import app.channels.EventChannels
import app.profile.repo.ProfileCommonActions
import app.profile.usecase.GetProfileFromCache
import cardaction.CardActivateAction
import cardaction.CardDeactivateAction
import cardaction.CardLockAction
import cardaction.CardUnlockAction
import cards.CardsRepo
import cardsettings.CardSettingsIntent
import core.remote.result.ApiResult
import io.aldefen.cards.active_card.settings.presentation.CardSettingsViewModel
import io.aldefen.database.AldefenDatabase
import activation.ValidateActivationCodeViewState
import app.cards.verify.CardActivationRemoteSource
import app.cards.verify.UnnamedCardRemoteSource
import io.aldefen.cards.inactive_card.cardLastFour.presentation.CardLastFourViewModel
import io.aldefen.cards.inactive_card.card_activation_code.presentaion.EnterCardActivationCodeViewModel
import mvi.MviViewState
import mvi.ViewError
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import activation.ValidateActivationCodeAction
import android.graphics.ImageFormat
import android.os.Looper
import androidx.camera.core.CameraXConfig
import androidx.camera.core.ImageProxy
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import app.navigation.EnterCardActivationCode
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.jakewharton.rxrelay2.BehaviorRelay
import io.aldefen.ui_widgets.activity.SuccessActivity
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import qrscan.CodeAnalyzer
import io.aldefen.R
import io.aldefen.app.ShadowReviewManagerFactory
import com.google.android.play.core.review.ReviewManagerFactory
import io.aldefen.cards.active_card.ui.ResetPinFromATMPopupActivity
import io.aldefen.cards.inactive_card.setCardPin.SetCardPinActivity
import io.aldefen.challenges.nextTarget
import io.aldefen.challenges.start
import io.aldefen.challenges.text
import io.aldefen.challenges.touch
import io.aldefen.challenges.type
import io.aldefen.challenges.waitFor
import javax.inject.Provider
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import standin.server.CardActivation
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.singleton
import io.aldefen.challenges.homeLoaded

/** Jobs 39 to 43: the card's activation, PIN, lock, controls and reorder, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CardActivationJobsTest {
    /**
     * Started when the class is instantiated, which JUnit does once for each test method, so every
     * test gets its own server.
     */
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        // The user must exist before the card is issued to it, and Home loads only after both.
        me = server.signedInAsMona().user
        CardActivation.issue(me)
        // Home loads the profile the PIN is bound to (its main account).
        homeLoaded()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job39_theCardIsActivatedWithItsCodeAndAPinTheServerDecrypts() {
        // The same PIN goes into both fields. The screen is kept so that the review card's host
        // can be matched below.
        val screen = setPin(ActivationFlow.CARD_ACTIVATION, "4821")
        waitFor("activation") { me.card.active }
        // Checked on the server's side, so a pass means the PIN reached the server in a form it
        // could read.
        assertTrue(me.card.pinIs("4821"))
        assertEquals("ACTIVATED", me.cardState)
        // The success sheet closes by itself; Home opens on the card tab and Play shows its review card.
        assertEquals(HomeIntents.className, nextTarget("home"))
        // The factory shadow returns one PlayReviews for each application, so this is the instance
        // the app itself used.
        val play = ReviewManagerFactory.create(app) as ShadowReviewManagerFactory.PlayReviews
        // List equality checks both the host and the count: the review card was shown exactly
        // once, over the PIN screen.
        waitFor("the review card") { play.shownOver == listOf(screen) }
    }

    @Test
    fun job40_thePinIsReset() {
        setPin(ActivationFlow.CARD_ACTIVATION, "4821")
        waitFor("activation") { me.card.active }
        assertEquals(HomeIntents.className, nextTarget("home"))
        // A second setPin on the now active card, in the reset flow; the server's PIN must change
        // from 4821 to 9364.
        setPin(ActivationFlow.RESET_PIN, "9364")
        waitFor("reset") { me.card.pinIs("9364") }
        assertEquals(HomeIntents.className, nextTarget("home"))

        // The ATM reminder popup is started directly, and its action button must finish it.
        val popup = start(Intent(app, ResetPinFromATMPopupActivity::class.java))
        popup.requireViewById<View>(R.id.actionButton).performClick()
        assertTrue(popup.isFinishing)
    }

    @Test
    fun aConfirmationThatDiffersIsRefusedBeforeTheServerSeesIt() {
        // The confirmation differs only in its last digit (4821 against 4822).
        val screen = setPin(ActivationFlow.CARD_ACTIVATION, "4821", confirmation = "4822")
        waitFor("mismatch") { screen.text(app.getString(R.string.confirmation_pin_error)) != null }
        // The server must see neither an activation nor a PIN hash.
        assertFalse(me.card.active)
        assertEquals(null, me.card.pinHash)
    }

    @Test
    fun job39_aScannedQrCodeIsCheckedAndTheCardShownActive() {
        val code = me.card.activationCode!!
        var decoded: String? = null
        // The real analyzer reads a synthetic frame, so the value later given to the screen is one
        // the scanner can decode.
        CodeAnalyzer { decoded = it }.analyze(frameShowing(code))
        assertEquals(code, decoded)

        // The screen is started by class name, and its relay is read by reflection because there
        // is no camera to feed it.
        val scanner = start(Intent().setClassName(app, "io.aldefen.cards.inactive_card.card_activation_code.ui.ActivateCardByQrCodeActivity"))
        // What the camera controller hands the screen once its analyzer has read a code.
        @Suppress("UNCHECKED_CAST")
        val scans = scanner.javaClass.getDeclaredField("activateCardIntent").apply { isAccessible = true }.get(scanner)
            as BehaviorRelay<ValidateActivationCodeAction.ValidateCardActivationCode>
        // With a valid code pushed into the relay, the next screen started must be the success
        // screen.
        scans.accept(ValidateActivationCodeAction.ValidateCardActivationCode(decoded!!, ActivationFlow.CARD_ACTIVATION))
        assertEquals(SuccessActivity::class.java.name, nextTarget("success"))
    }

    @Test
    fun job39_aScannerWithNoBackCameraSaysSoAndLeavesTheCodeToBeTyped() {
        // CameraX on a device with no camera at all: binding the back camera throws.
        ProcessCameraProvider.configureInstance(CameraXConfig.Builder()
            .setCameraFactoryProvider { _, _, _, _, _, _ -> fake(CameraFactory::class.java) }
            .setDeviceSurfaceManagerProvider { _, _, _ -> fake(CameraDeviceSurfaceManager::class.java) }
            .setUseCaseConfigFactoryProvider { fake(UseCaseConfigFactory::class.java) }
            .build())
        // Granted up front so that the permission is not what stops the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // ProcessCameraProvider is configured process-wide, so it is shut down in finally even
        // when an assertion fails.
        try {
            val scanner = start(Intent().setClassName(app, "io.aldefen.cards.inactive_card.card_activation_code.ui.ActivateCardByQrCodeActivity"))
            // The generic error subtitle is how the screen reports that the camera could not be
            // bound.
            waitFor("the camera's error") { scanner.text(app.getString(R.string.general_error_subtitle)) != null }
            // Continue leads to the screen where the code is typed.
            scanner.requireViewById<View>(R.id.continue_button).touch()
            assertEquals(EnterCardActivationCode.className, nextTarget("code screen"))
        } finally {
            ProcessCameraProvider.shutdown().get()
        }
    }

    /** A camera part that has nothing: empty collections, zeros and nulls. */
    private fun <T> fake(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
        when (m.returnType) {
            // Empty sets and lists mean the camera factory reports no camera ids.
            Set::class.java -> emptySet<Any>()
            List::class.java -> emptyList<Any>()
            // Primitive returns need a value, because a proxy that returns null for int or boolean
            // throws NullPointerException on unboxing.
            Int::class.java -> 0
            Boolean::class.java -> false
            // Interfaces that CameraX calls into are faked in turn, so their methods also answer
            // with empty values.
            androidx.camera.core.impl.Observable::class.java -> fake(androidx.camera.core.impl.Observable::class.java)
            CameraCoordinator::class.java -> fake(CameraCoordinator::class.java)
            else -> null
        }
    })

    @Test
    fun job41_theCardIsLockedAndUnlocked() {
        // Lock and unlock need an active card.
        activate()
        // The use cases are built from the app's own singletons, so they reach the same server as
        // the screens do.
        val channels = app.singleton<Provider<EventChannels>>("eventChannels").get()
        runBlocking { assertTrue(LockCard(app.singleton("cardsRepo"), channels).lockCard() is ApiResult.Success) }
        // The lock must show both in the card's locked control and in the user's lock flag.
        assertTrue(me.card.controls.getValue("locked") && me.cardLocked)
        runBlocking { assertTrue(UnlockCard(app.singleton("cardsRepo"), channels).unlockCard() is ApiResult.Success) }
        assertFalse(me.cardLocked)
    }

    @Test
    fun job42_theCardsControlsChangeAndStayChanged() {
        activate()
        val repo = app.singleton<CardsRepo>("cardsRepo")
        val profile = app.singleton<ProfileCommonActions>("profileCommonActions")
        // Wired by hand from app singletons; the limits cache reads the app's database.
        val settings = CardSettingsViewModel(
            CardLockAction(repo), CardActivateAction(repo), CardDeactivateAction(repo), CardUnlockAction(repo),
            GetUserAccountLimitsFromCache(app.singleton<Provider<AldefenDatabase>>("database").get()),
            GetReorderCardDestinationUseCase(profile), GetProfileFromCache(profile)
        )
        // Two intents in one flow switch off payments abroad and contactless. runBlocking returns
        // only once handleIntent has, before the state is read.
        runBlocking { settings.handleIntent(flowOf(CardSettingsIntent.AbroadPayment(false), CardSettingsIntent.ContactlessPayment(false))) }
        val card = settings.getState().cardContactlessPayment.payload as Card.ActiveCard
        assertFalse(card.isPaymentAbroadEnabled || card.isContactlessPaymentEnabled)
        // The two controls that were not touched must stay on.
        assertTrue(card.isPaymentOnlineEnabled && card.isCashWithdrawalsEnabled)
        // The server keeps the change, which is what makes it stay changed.
        assertEquals(false, me.card.controls["payments_abroad_enabled"])
        assertEquals(false, me.card.controls["contactless_enabled"])
    }

    @Test
    fun job43_aCardLostBeforeActivationIsReplaced() {
        // Kept to prove that the reorder gives the user a new card id.
        val oldCard = me.card.id
        val intro = start(LostInactiveCardIntroIntents.createIntent(app)) as FragmentActivity
        intro.requireViewById<View>(R.id.button).performClick()
        // Drains the main looper so the fragment the button opens is attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment added last is the one just opened; its first button confirms the reorder.
        intro.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.firstButton).touch()
        waitFor("reorder") { me.cardState == "PENDING_ORDER_CONFIRMATION" }
        assertTrue(me.card.id != oldCard)
        // The replacement card has no activation code while its order waits for confirmation.
        assertEquals(null, me.card.activationCode)
        assertEquals(HomeIntents.className, nextTarget("home"))
    }

    /**
     * The shared start for jobs 41 and 42: the card activated with PIN 4821, and the app back on
     * Home.
     */
    private fun activate() {
        setPin(ActivationFlow.CARD_ACTIVATION, "4821")
        waitFor("activation") { me.card.active }
        assertEquals(HomeIntents.className, nextTarget("home"))
    }

    /** A camera frame (YUV, luminance first) showing [text] as a QR code. */
    private fun frameShowing(text: String): ImageProxy {
        // The matrix is asked for at 240 by 240, which is the frame's size.
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // Row-major order: index it maps to x = it % 240 and y = it / 240, so 241 is (1, 1). Set
        // bits become 0 (black) and clear bits become -1, the byte 0xFF (white).
        val luminance = ByteArray(240 * 240) { if (bits[it % 240, it / 240]) 0 else -1 }
        // A single plane holding the luminance. Any other plane method answers 1.
        val plane = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy.PlaneProxy::class.java)) { _, m, _ ->
            if (m.name == "getBuffer") ByteBuffer.wrap(luminance) else 1
        }
        // Only the format, the size and the planes are answered; every other ImageProxy call
        // returns null.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, m, _ ->
            when (m.name) {
                "getFormat" -> ImageFormat.YUV_420_888
                "getWidth", "getHeight" -> 240
                "getPlanes" -> arrayOf(plane as ImageProxy.PlaneProxy)
                else -> null
            }
        } as ImageProxy
    }

    @Test
    fun aWrongCodeOrWrongLastFourShowsTheServersError() {
        // Code 000000 is used as a wrong code for the issued card. The state must carry the
        // server's message word for word as an ApiError, with no payload.
        val code = EnterCardActivationCodeViewModel(CardActivationRemoteSource(app.singleton("cardsRepo")))
        runBlocking { code.handleIntent(flowOf(ValidateActivationCodeAction.ValidateCardActivationCode("000000", ActivationFlow.CARD_ACTIVATION))) }
        assertEquals(
            ValidateActivationCodeViewState(MviViewState.LoadStatus.FAILURE, null,
                ViewError.ApiError("This activation code is not right. Check the code in your card's letter")),
            code.getState()
        )
        val lastFour = CardLastFourViewModel(UnnamedCardRemoteSource(app.singleton("cardsRepo")))
        // Picks four digits that surely differ from the real ones: 1111 when the card ends in
        // 0000, otherwise 0000.
        val wrong = if (me.card.lastFour == "0000") "1111" else "0000"
        runBlocking { lastFour.handleIntent(flowOf(ValidateActivationCodeAction.ValidateUnnamedCardActivationCode(me.card.activationCode!!, wrong))) }
        assertEquals(ViewError.ApiError("These are not the last four digits of your card"), lastFour.getState().error)
        // With the right digits the check succeeds, yet the card stays inactive afterwards.
        runBlocking { lastFour.handleIntent(flowOf(ValidateActivationCodeAction.ValidateUnnamedCardActivationCode(me.card.activationCode!!, me.card.lastFour))) }
        assertEquals(MviViewState.LoadStatus.SUCCESS, lastFour.getState().status)
        assertFalse(me.card.active)
    }

    /** The PIN screen as the code screen opens it once the server has checked the card's code. */
    private fun setPin(flow: ActivationFlow, pin: String, confirmation: String = pin): Activity {
        // Asks the server to verify the card's code, as the code screen would, and takes the
        // encryption key from its JSON answer; getValue throws if the key is missing.
        val key = server.cardActivation.verifyCode(me, me.card.activationCode!!).jsonObject.getValue("encryption_key").jsonPrimitive.content
        // The key and the flow are handed to the PIN screen just as the code screen would hand
        // them.
        val screen = start(SetCardPinActivity.createIntent(app, me.card.activationCode!!, flow, null, key))
        screen.requireViewById<View>(R.id.pinView).type(pin)
        // The test goes on only once the second PIN field is visible.
        waitFor("confirmation") { screen.requireViewById<View>(R.id.secondPinView).isShown }
        screen.requireViewById<View>(R.id.secondPinView).type(confirmation)
        // Returned so that callers can look for errors on the screen or match it against the
        // review card.
        return screen
    }
}
