/*
 * Tests how MoEngage's InAppController picks which self-handled campaign to hand out when an event
 * is tracked. given() loads campaigns with syncMeta and registers a listener that adds each
 * campaign it receives to handed. The events come from the rewards screen or from
 * MoEngageTracker.trackEvent. The controller is reached through getInstance(), so stop() removes
 * the listener and syncs an empty list, which keeps campaigns from reaching the next test.
 */
package io.aldefen.push

import android.app.Application
import android.os.Looper
import app.navigation.ListRewardsIntents
import com.moengage.inapp.internal.InAppController
import engagement.MoEngageTracker
import inapp.campaign.InAppCampaign
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import wj.Campaign
import wj.CampaignFilter
import wj.CampaignMeta
import wj.DeliveryControl
import wj.FilterCondition
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.start
import io.aldefen.challenges.until

/** MoEngage's in-app triggers: an analytics event is matched against the device's campaigns on the app's side. */
@RunWith(RobolectricTestRunner::class)
class InAppJobsTest {
    private val server = StandInServer.start()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The campaigns in the order the listener received them. The assertions check both their order
     * and how many there are.
     */
    private val handed = CopyOnWriteArrayList<InAppCampaign>()

    @After
    fun stop() {
        InAppController.getInstance().setSelfHandledListener(null)
        InAppController.getInstance().syncMeta(app, emptyList(), 0)
        server.stop()
    }

    /**
     * Builds a SELF_HANDLED campaign fired by event. A null filter means no CampaignFilter at all,
     * which differs from "{}". It expires 3_600_000 ms (one hour) from now, and the test later
     * checks dismissInterval 30 and the banner content.
     */
    private fun campaign(id: String, event: String, filter: String?, priority: Long = 1) = Campaign(
        CampaignMeta(
            id, "Campaign $id", "SELF_HANDLED", event, filter?.let { CampaignFilter(FilterCondition(JSONObject(it))) },
            DeliveryControl(priority, 0, 0, false, true), System.currentTimeMillis() + 3_600_000,
            dismissInterval = 30,
        ),
        content = "{\"banner\":\"$id\"}",
    )

    private fun given(vararg campaigns: Campaign) {
        InAppController.getInstance().syncMeta(app, campaigns.toList(), 0)
        // The listener ignores null campaigns, so handed records only real hand-offs.
        InAppController.getInstance().setSelfHandledListener { it?.let(handed::add) }
    }

    @Test
    fun theRewardsListHandsOverTheSelfHandledCampaignWhoseFilterItsEventMatches() {
        server.signedInAsMona()
        // Both campaigns fire on the same event, and active-reward has the higher priority, 5. The
        // expected result is still unlocked-rewards, so the event must fail ACTIVE_REWARD and pass
        // UNLOCKED_NONE_ACTIVE.
        given(
            campaign("active-reward", "Rewards List Rendered", ACTIVE_REWARD, priority = 5),
            campaign("unlocked-rewards", "Rewards List Rendered", UNLOCKED_NONE_ACTIVE),
        )

        start(ListRewardsIntents.createIntent(app))
        until { handed.isNotEmpty() }
        val campaign = handed.first()
        assertEquals("unlocked-rewards", campaign.campaignId)
        assertEquals("{\"banner\":\"unlocked-rewards\"}", campaign.selfHandledCampaign!!.payload)
        assertEquals(30L, campaign.selfHandledCampaign!!.dismissInterval)
    }

    @Test
    fun onlyACampaignWithAFilterTheEventPassesIsShownAndAnEmptyFilterPassesAll() {
        // Priorities 9, 8, 7 and 1. no-filter and bad-filter (unknown operator "near") outrank
        // cairo but are never handed out, so a missing filter and an unknown operator both fail.
        given(
            campaign("no-filter", "Card Ordered", null, priority = 9),
            campaign("bad-filter", "Card Ordered", "{\"filters\":[{\"name\":\"city\",\"operator\":\"near\",\"value\":\"Giza\"}]}", priority = 8),
            campaign("cairo", "Card Ordered", "{\"filter_operator\":\"and\",\"filters\":[{\"name\":\"city\",\"data_type\":\"string\",\"operator\":\"in\",\"value\":[\"Cairo\"]}]}", priority = 7),
            campaign("any", "Card Ordered", "{}", priority = 1),
        )

        // The event's "cairo" must match the filter's ["Cairo"], because cairo is expected to be
        // handed out first.
        MoEngageTracker.trackEvent("Card Ordered", mapOf("city" to "cairo"))
        until { handed.size == 1 }
        // Alexandria fails the cairo filter, so only "{}" (any) passes.
        MoEngageTracker.trackEvent("Card Ordered", mapOf("city" to "Alexandria"))
        until { handed.size == 2 }
        // No campaign fires on this event name. Draining the main looper lets any late hand-off
        // happen before the list is checked for exactly two entries.
        MoEngageTracker.trackEvent("Card Viewed", mapOf("city" to "Cairo"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cairo", "any"), handed.map { it.campaignId })
    }

    private companion object {
        const val ACTIVE_REWARD = "{\"filters\":[{\"name\":\"has_active_reward\",\"data_type\":\"boolean\",\"operator\":\"is\",\"value\":true}]}"
        const val UNLOCKED_NONE_ACTIVE = "{\"filter_operator\":\"and\",\"filters\":[" +
            "{\"name\":\"unlocked_rewards_count\",\"data_type\":\"double\",\"operator\":\"greaterThan\",\"value\":0}," +
            "{\"name\":\"has_active_reward\",\"data_type\":\"boolean\",\"operator\":\"is\",\"value\":false}]}"
    }
}
