package app.network

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.balance.BalanceHolder
import app.balance2.BalanceApi
import balancerepo.BalanceRepo
import core.remote.result.ApiResult
import io.aldefen.tutorial.TutorialActivity
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.Bank
import standin.server.E5
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.singleton
import io.aldefen.challenges.tokenStore

/** The app's own Retrofit/OkHttp stack, as the composition root builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ServerRoundTripTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var session: Bank.Session

    /**
     * A getter, so each read looks up the token store for the current app rather than keeping one.
     */
    private val tokens get() = tokenStore(app)

    private fun balance() = runBlocking { BalanceRepo(app.singleton<Provider<BalanceApi>>("balanceApi").get(), BalanceHolder).getAccountBalanceFromRemote() }

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        session = server.signedInAsMona()
        server.bank.post(session.user, 250 * E5, "Salary")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun balanceComesBackAndAnExpiredTokenIsRefreshed() {
        // The salary posted in setup is the whole balance at first.
        assertEquals(250 * E5, (balance() as ApiResult.Success).body.availableBalance.amount.toLong())

        // The pair is saved before expiry, so the check below can show that the refresh replaced
        // it.
        val expired = tokens.accessToken to tokens.refreshToken
        server.bank.expireAccessTokens()
        server.bank.post(session.user, -40 * E5, "Coffee")
        // 250 * E5 less 40 * E5 leaves 210 * E5, so the data is fresh even though this request
        // first had to refresh its token.
        assertEquals(210 * E5, (balance() as ApiResult.Success).body.availableBalance.amount.toLong())
        assertNotEquals(expired, tokens.accessToken to tokens.refreshToken)
        // The stored pair must equal what the server now holds for the session, so the refreshed
        // tokens were saved on the device.
        assertEquals(session.accessToken to session.refreshToken, tokens.accessToken to tokens.refreshToken)
    }

    @Test
    fun aRefusedRefreshLogsOutToTheTutorial() {
        server.bank.expireAccessTokens()
        // A refresh token the server refuses, so the refresh that follows the expired access token
        // fails.
        tokens.saveRefreshToken("not-a-refresh-token")

        val error = balance() as ApiResult.ApiError
        assertEquals(401, error.code)
        assertEquals("Your session has expired", error.body.userMessage)
        // The refused refresh clears the stored access token and starts the tutorial screen.
        assertNull(tokens.accessToken)
        assertEquals(TutorialActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
