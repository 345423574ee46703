/*
 * Opens links the way the system would: it resolves which of the app's activities handles a VIEW
 * intent and builds that activity, then checks which screens end up started. A logged-out user
 * lands on the tutorial, the update link goes to the store, and a signed-in user meets the lock
 * screen before Home and the link's own screen. Started screens are drained from Robolectric's
 * queue into sets, so the test checks which screens start, not their order. One test builds the
 * app's gated-link check by hand from its dependency graph, to count how often the onboarding
 * state is fetched.
 */
package io.aldefen.deeplinks

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import core.remote.result.ApiResult
import io.PrimaryRefresher
import app.channels.EventChannels
import io.aldefen.R
import io.aldefen.challenges.nextTarget
import io.aldefen.challenges.waitFor
import deeplink.validation.ValidateDeeplinkUseCase
import app.deeplinks.AccountStateDestination
import app.label.HomeSection
import app.deeplinks.MainDestination
import io.aldefen.onboarding_state.remote.OnboardingStateRaw
import io.aldefen.core.remote.GenericErrorResponse
import java.time.Duration
import kotlinx.coroutines.runBlocking
import onboarding.state.OnboardingStateApi
import onboarding.usecase.GetOnboardingStateFromRemote
import onboarding.usecase.OnboardingStateSaver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.reachedWithMona
import io.aldefen.challenges.signInOnDevice
import io.aldefen.challenges.unlock

/** Deep links opened from outside the app: the login gate, the lock screen, the onboarding-state gate. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkJobsTest {
    private val server = StandInServer.start()
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    private fun signedIn(): Bank.User = server.reachedWithMona("246810").also { signInOnDevice(app, it) }.user

    @Suppress("UNCHECKED_CAST")
    private fun open(link: String) {
        // Setting the package keeps resolution to the app's own handlers; the !! fails the test if
        // none of them takes the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup()
    }

    /** Unlocks the lock screen the link asked for and returns a screen of the stack started behind it. */
    private fun unlockAndLand(): String? {
        unlock("246810")
        return nextTarget("the first screen behind it")
    }

    @Test
    fun loggedOutALinkOpensTheTutorial() {
        System.setProperty("aldefen.server.url", server.url.trimEnd('/'))
        open("https://links.example/payments")
        assertEquals("io.aldefen.tutorial.TutorialActivity", nextTarget("the tutorial"))
    }

    @Test
    fun theUpdateLinkOpensTheStoreWithoutLoginOrLock() {
        System.setProperty("aldefen.server.url", server.url.trimEnd('/'))
        open("https://adjust-links.example/update-app")
        // The first queued activity must carry the app's store URL as its data.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(app.getString(R.string.aldefen_google_play_url), store.dataString)
    }

    @Test
    fun loggedInALinkAsksForThePasscodeFirst() {
        signedIn()
        open("https://links.example/contacts_permission")
        val stack = mutableListOf<String?>()
        stack += unlockAndLand()
        // nextStartedActivity gives null once the queue is empty, which ends the sequence, so
        // every screen started behind the lock screen is collected.
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { stack += it.component?.className }
        assertEquals(setOf("io.aldefen.home.HomeActivity", "io.aldefen.home.contactPermission.ContactsPermissionPopupActivity"), stack.toSet())
    }

    @Test
    fun aGatedLinkOpensWhenTheAccountMatchesAndFallsBackToHomeWhenNot() {
        val me = signedIn()
        me.accountState = "BLOCKED_KYC"
        open("https://links.example/blocked_kyc")
        val stack = mutableListOf(unlockAndLand())
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { stack += it.component?.className }
        assertEquals(setOf("io.aldefen.home.HomeActivity", "io.aldefen.home.accountBlockedState.AccountBlockedStatesPopupActivity"), stack.toSet())

        // With the account no longer in the state the link is gated on, the same link must fall
        // back to Home alone.
        me.accountState = "CLEAR"
        open("https://links.example/blocked_kyc")
        val fallback = mutableListOf(unlockAndLand())
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { fallback += it.component?.className }
        assertEquals(setOf("io.aldefen.home.HomeActivity"), fallback.toSet())
    }

    @Test
    fun anUnknownPathOpensHome() {
        signedIn()
        open("https://links.example/no-such-screen")
        val stack = mutableListOf(unlockAndLand())
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { stack += it.component?.className }
        assertEquals(setOf("io.aldefen.home.HomeActivity"), stack.toSet())
    }

    /** The app's own check of a gated link, its onboarding-state calls failing [failures] times first; [calls] counts them. */
    private fun validator(failures: Int, calls: IntArray): ValidateDeeplinkUseCase {
        // Reaches into the Hilt-generated component by reflection for the app's own bindings; the
        // field and method names used here must match what that component declares, or the lookups
        // throw.
        val c = (app as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent()
        fun field(name: String) = (c.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(c) as javax.inject.Provider<*>).get()
        val real = field("onboardingStateApi") as OnboardingStateApi
        val api = object : OnboardingStateApi {
            // calls[0] is read and then incremented on every fetch, so the first [failures] calls
            // answer with a network error and later ones go to the real API. With failures 2, the
            // calls see 0 and 1 and fail, then 2 reaches the server.
            override suspend fun fetchOnboardingState(): ApiResult<OnboardingStateRaw, GenericErrorResponse> =
                if (calls[0]++ < failures) ApiResult.NetworkError(java.io.IOException("offline")) else real.fetchOnboardingState()
        }
        val prefs = c.javaClass.getDeclaredMethod("synchronizedPrefs").apply { isAccessible = true }.invoke(c) as prefstore.SynchronizedPrefs
        return ValidateDeeplinkUseCase(GetOnboardingStateFromRemote(
            api, OnboardingStateSaver(prefs, field("database") as io.aldefen.database.AldefenDatabase), PrimaryRefresher(field("eventChannels") as EventChannels)))
    }

    @Test
    fun theOnboardingStateIsAskedUpToThreeTimesBeforeFallingBackToHome() {
        signedIn().accountState = "BLOCKED_KYC"
        val link = Uri.parse("https://links.example/blocked_kyc")
        val calls = IntArray(1)
        // Two failures and then a success: the third fetch sees the blocked account, giving an
        // account-state destination after exactly 3 calls.
        assertTrue(runBlocking { validator(2, calls)(link, null, false) } is AccountStateDestination)
        assertEquals(3, calls[0])

        calls[0] = 0
        // Three failures use every attempt, so there is no fourth call and the check falls back to
        // the main destination.
        assertEquals(MainDestination, runBlocking { validator(3, calls)(link, null, false) })
        assertEquals(3, calls[0])
    }

    /** The screens a signed-in user's [link] starts once the lock screen is passed. */
    private fun opened(link: String): List<Intent> {
        signedIn()
        open(link)
        unlock("246810")
        // Each poll advances the main looper by 100 ms, so that delayed starts behind the lock
        // screen get to run before the queue is checked.
        waitFor("the screens behind it") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(app).peekNextStartedActivity() != null }
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    /**
     * A null component maps to null in the set, so an intent without a component shows up as an
     * extra entry rather than vanishing.
     */
    private fun List<Intent>.screens() = map { it.component?.className }.toSet()

    @Test
    fun aHomeTabLinkOpensHomeOnThatTab() {
        val stack = opened("https://links.example/payments")
        assertEquals(setOf("io.aldefen.home.HomeActivity"), stack.screens())
        // Home alone does not tell the tabs apart, so the EXTRA_VIEW extra of one started intent
        // must name the payment section.
        assertTrue(stack.any { it.getSerializableExtra("EXTRA_VIEW") == HomeSection.PAYMENT })
    }

    @Test
    fun aProfileLinkOpensItsScreenOverHome() {
        assertEquals(setOf("io.aldefen.home.HomeActivity", "io.aldefen.profile.chooseProfilePicture.ui.ChooseProfilePictureActivity"),
            opened("https://links.example/choose_profile_picture").screens())
    }

    @Test
    fun aTransactionLinkOpensThatTransactionOverHome() {
        assertEquals(setOf("io.aldefen.home.HomeActivity", "io.aldefen.transaction_details.purchase.ui.TransactionsDetailsActivity"),
            opened("https://links.example/transaction?id=tx-1").screens())
    }

    @Test
    fun anAttributionLinkOpensTheScreenOfTheLinkItCarries() {
        // The outer link carries the referral link URL-encoded in its adj_deep_link parameter. The
        // screens expected are the referral link's, with the profile screen started as well.
        assertEquals(setOf("io.aldefen.home.HomeActivity", "io.aldefen.profile.main_profile.ui.ProfileActivity", "io.aldefen.referral.ui.ReferralActivity"),
            opened("https://adjust-links.example/abc123?adj_deep_link=" + Uri.encode("https://links.example/referral")).screens())
    }

    @Test
    fun theRewardsLinkOpensTheRewardsOverTheCardTab() {
        val stack = opened("https://links.example/rewards")
        assertEquals(setOf("io.aldefen.home.HomeActivity", "io.aldefen.rewards.listRewards.ListRewardsActivity"), stack.screens())
        assertTrue(stack.any { it.getSerializableExtra("EXTRA_VIEW") == HomeSection.CARD })
    }
}
