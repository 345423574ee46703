package io.aldefen.push

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.navigation.HomeIntents
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.aldefen.challenges.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** Home's analytics calls: once Home has the profile, Mixpanel knows the user by id. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun homeIdentifiesTheUserToMixpanel() {
        System.setProperty("aldefen.server.url", server.url.trimEnd('/'))
        val app: Application = RuntimeEnvironment.getApplication()
        val session = server.bank.registerUser("1001234567", "Mona", "Adel", "mona")
        signIn(app, session)

        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(HomeIntents.className) as Class<Activity>, HomeIntents.createIntent(app)).setup()
        val mixpanel = MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN", false)
        val end = System.currentTimeMillis() + 15_000
        while (mixpanel.distinctId != session.user.id && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(session.user.id, mixpanel.distinctId)
        assertEquals(session.user.id, mixpanel.people.distinctId)
    }
}
