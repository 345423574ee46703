/*
 * One Robolectric test: once the user is signed in, starting Home must identify that user to
 * Mixpanel by their server id. It checks the id of both the event tracker and the people profile.
 */
package io.aldefen.push

import android.app.Application
import app.navigation.HomeIntents
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.start
import io.aldefen.challenges.waitFor

/** Home's analytics calls: once Home has the profile, Mixpanel knows the user by id. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun homeIdentifiesTheUserToMixpanel() {
        val app: Application = RuntimeEnvironment.getApplication()
        val session = server.signedInAsMona()

        start(HomeIntents.createIntent(app))
        val mixpanel = MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN", false)
        // The id changes only after Home has loaded the profile, so the test polls instead of
        // asserting right away.
        waitFor("Mixpanel to know the user") { mixpanel.distinctId == session.user.id }
        assertEquals(session.user.id, mixpanel.distinctId)
        // The people profile needs to carry the same id too, not just the event tracker.
        assertEquals(session.user.id, mixpanel.people.distinctId)
    }
}
